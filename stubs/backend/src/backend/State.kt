/*
 * Part of the stand-in for the operator's backend: its in-memory state, seeded from the files in
 * stubs/backend/data when an instance starts. Tests may read or change it through Backend.state.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/** A player account (users.json); balances, favourites and flags change as the player acts. */
class User(
    var clientID: Int = 0,
    var userId: String = "",
    var username: String = "",
    var password: String = "",
    var nickname: String = "",
    var clientNumber: String = "",
    var firstname: String = "",
    var lastname: String = "",
    var email: String = "",
    var currency: String = "EUR",
    var balance: Double = 0.0,
    var bonus: Double = 0.0,
    var points: Double = 0.0,
    var stateID: Int = 1,
    var accountBusinessPhase: String = "",
    var ageVerificationProcess: String? = null,
    var consentStatus: String = "PENDING",
    var acceptedTcVersion: String = "",
    var passwordChangeRequired: Boolean = false,
    var phoneVerified: Boolean = true,
    var phoneCode: String = "",
    var playerMessage: String? = null,
    var depositCount: Int = 0,
    var favourites: MutableList<String> = ArrayList(),
    var messages: MutableList<WaitingMessage> = ArrayList(),
)

/** A waiting message: type BONUS is an offer to accept or decline, type LOGIN a one-time notice. */
class WaitingMessage(
    var id: String = "",
    var type: String = "BONUS",
    var message: String = "",
    var templateId: String = "",
    var bonusAmount: Double = 0.0,
    var lifetime: Int = 0,
)

/** A printed credit slip (creditslips.json): redeemable once by barcode, or by PIN and control number. */
class CreditSlip(
    var barcode: String = "",
    var pin: String = "",
    var controlNumber: String = "",
    var amount: Double = 0.0,
    var redeemedBy: String? = null,
)

/** A jackpot whose amount grows by [perSecond] from [amount] while the instance runs (jackpots.json). */
class Jackpot(
    var game: String = "",
    var name: String = "",
    var gameGroup: String = "",
    var instanceCode: String = "",
    var provider: String = "",
    var country: String = "",
    var amount: Double = 0.0,
    var perSecond: Double = 0.0,
    var step: Double = 0.0,
    var guaranteedHitAmount: Double = 0.0,
)

class Session(val id: String, val user: User, val ptToken: String, var lastActivity: Long, var consentPostponed: Boolean = false)

class PasSession(val id: String, val session: Session)

class Deposit(val username: String, val amount: Double, val time: Long)

class State(private val dir: File) {
    private val gson = Gson()
    /** A seed file's object without its "about" line. */
    private fun read(name: String): JsonObject =
        File(dir, name).reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }.asJsonObject.apply { remove("about") }
    private inline fun <reified T> list(element: JsonElement): MutableList<T> =
        element.asJsonArray.mapTo(ArrayList()) { gson.fromJson(it, T::class.java) }

    val startedAt = System.currentTimeMillis()

    private val server = read("server.json")
    var sessionTimeoutMillis: Long = server["sessionTimeoutSeconds"].asLong * 1000
    var termsVersion: String = server["termsVersion"].asString
    var termsUrl: String = server["termsUrl"].asString
    var dailyDepositLimit: Double = server["dailyDepositLimit"].asDouble
    val versionInfo: JsonObject = server["versionInfo"].asJsonObject

    val users: MutableList<User> = list(read("users.json")["users"])
    val config: JsonObject = read("config.json")
    val catalogue: JsonObject = read("catalogue.json")
    val homepage: JsonArray = read("homepage.json")["rows"].asJsonArray
    val carousels: JsonObject = read("carousel.json")
    val quickNavigation: JsonObject = read("promotions.json")
    val chatSites: JsonObject = read("chat.json")
    val translations: JsonObject = read("translations.json")
    val urls: JsonObject = read("urls.json")
    val creditSlips: MutableList<CreditSlip> = list(read("creditslips.json")["slips"])
    val geoIp: JsonObject = read("geoip.json")

    private val jackpots = read("jackpots.json")
    val playtechFeed: JsonObject = jackpots["playtech"].asJsonObject
    val playtechJackpots: MutableList<Jackpot> = list(playtechFeed["jackpots"])
    val thirdPartyJackpots: MutableList<Jackpot> = list(jackpots["thirdParty"])

    val sessions = HashMap<String, Session>()
    val pasSessions = HashMap<String, PasSession>()
    val deposits = ArrayList<Deposit>()
    val mails = ArrayList<Map<String, String>>()
    val notificationRegistrations = LinkedHashMap<String, JsonObject>()
    val documentUploads = ArrayList<Map<String, String>>()
    /** Unread chat messages per chat caller: a logged-in player's chat token or a device's chat id. */
    val chatUnread = HashMap<String, Int>()

    fun user(username: String?): User? = users.firstOrNull { it.username.equals(username, ignoreCase = true) }

    /** The session of this id, unless it is unknown or has been idle for the session timeout. */
    fun liveSession(id: String?): Session? {
        val session = sessions[id ?: return null] ?: return null
        if (System.currentTimeMillis() - session.lastActivity >= sessionTimeoutMillis) {
            endSession(session)
            return null
        }
        return session
    }

    fun endSession(session: Session) {
        sessions.remove(session.id)
        pasSessions.values.removeAll { it.session == session }
    }
}
