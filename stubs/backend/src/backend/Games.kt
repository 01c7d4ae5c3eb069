/*
 * Part of the stand-in for the operator's backend: the game side. PAS login takes the player's
 * pt-tmp token and opens a PAS session (cookie PASID) that hands out launch URL templates while the
 * player's session lives; the jackpot feeds (Playtech XML, third-party JSON) report amounts that
 * grow while the instance runs.
 */
package backend

import java.util.Locale

class Games(private val state: State) {

    // PAS

    fun pasLogin(c: Call): Reply {
        val session = state.sessions.values.firstOrNull {
            it.user.username.equals(c.param("username"), ignoreCase = true) && it.ptToken == c.param("sessionToken")
        }?.let { state.liveSession(it.id) }
            ?: return json(mapOf("errorCode" to 1, "errorText" to "Invalid session token"))
        val pas = PasSession(Accounts.newId(), session)
        state.pasSessions[pas.id] = pas
        return json(mapOf("errorCode" to 0), cookies = listOf("$PAS_COOKIE=${pas.id}; Path=/"))
    }

    fun pasUrls(c: Call): Reply {
        val pas = state.pasSessions[c.cookie(PAS_COOKIE)]?.takeIf { state.liveSession(it.session.id) != null }
            ?: return json(mapOf("errorText" to "Not logged in to PAS"))
        val templates = state.urls["pas"].asJsonObject
        val types = c.param("urlTypeList").orEmpty().split(",").map { it.trim() }
        val unknown = types.firstOrNull { templates[it] == null }
        if (unknown != null) return json(mapOf("errorText" to "Unknown url type $unknown"))
        return json(mapOf("urlList" to types.map { type ->
            mapOf("url" to templates[type].asString.replace("{pasToken}", pas.id).replace("{username}", pas.session.user.username))
        }))
    }

    fun pasLogout(c: Call): Reply {
        state.pasSessions.remove(c.cookie(PAS_COOKIE))
        return json(mapOf("urlList" to emptyList<Any>()), cookies = listOf("$PAS_COOKIE=; Path=/; Max-Age=0"))
    }

    // Jackpot tickers

    fun playtechTickers(c: Call): Reply {
        val feed = state.playtechFeed
        val casino = feed["casino"].asString
        val currency = feed["currency"].asString
        if (c.param("casino") != casino || c.param("currency") != currency) return notFound()
        val seconds = System.currentTimeMillis() / 1000
        val sign = feed["sign"].asString
        val jackpots = state.playtechJackpots
        fun amount(jackpot: Jackpot, value: Double) =
            "<amountList><jackpotAmount pos=\"1\" instanceCode=\"${jackpot.instanceCode}\" wins=\"0\" sign=\"$sign\" " +
                "currency=\"$currency\" guaranteedHitAmount=\"${money(jackpot.guaranteedHitAmount)}\" " +
                "step=\"${jackpot.step}\">${money(value)}</jackpotAmount></amountList>"
        val total = Jackpot(instanceCode = casino, step = jackpots.sumOf { it.step })
        return xml(buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
            append("<request casino=\"$casino\" currency=\"$currency\" info=\"${feed["info"].asString}\" ")
            append("startTimestamp=\"${state.startedAt / 1000}\" execInterval=\"${feed["execInterval"].asLong}\">\n")
            jackpots.forEach {
                append("<gamedata game=\"${it.game}\" winc=\"0\" timestamp=\"$seconds\" gameGroup=\"${it.gameGroup}\" local=\"false\">")
                append(amount(it, current(it)))
                append("</gamedata>\n")
            }
            append("<casinoData timestamp=\"$seconds\" casino=\"$casino\" winc=\"0\">")
            append(amount(total, jackpots.sumOf { current(it) }))
            append("</casinoData>\n</request>\n")
        })
    }

    fun thirdPartyTickers(c: Call): Reply {
        val country = c.param("country")
        val jackpots = state.thirdPartyJackpots.filter { country == null || it.country == country }
        val highest = jackpots.maxByOrNull { current(it) }
        return json(jackpots.map {
            mapOf(
                "amount" to Math.round(current(it) * 100) / 100.0,
                "country" to it.country,
                "game" to it.game,
                "highest" to (it == highest),
                "name" to it.name,
                "provider" to it.provider,
                "updated" to System.currentTimeMillis(),
            )
        })
    }

    private fun current(jackpot: Jackpot) =
        jackpot.amount + jackpot.perSecond * (System.currentTimeMillis() - state.startedAt) / 1000.0

    private fun money(value: Double) = String.format(Locale.ROOT, "%.2f", value)

    companion object {
        const val PAS_COOKIE = "PASID"
    }
}
