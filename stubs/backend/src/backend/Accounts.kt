/*
 * Part of the stand-in for the operator's backend: player accounts and sessions. Checks passwords,
 * issues session cookies (KOM_SESSION_ID, pt-pid, pt-tmp) and ends sessions on logout or after
 * sessionTimeoutSeconds without keep-alive; keeps terms acceptance, phone verification, password,
 * GDPR consent, waiting messages and bonus decisions, favourites, contact mails, document uploads
 * and credit-slip deposits per player.
 */
package backend

import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID

class Accounts(private val state: State) {

    // Session

    fun login(c: Call): Reply {
        val body = c.json() ?: return error(400, "BAD_REQUEST", "Login body missing")
        val user = state.user(body.text("username"))
        if (user == null || user.password != body.text("password")) {
            return json(mapOf("logged" to false, "betsysId" to 0, "passwordChangeRequired" to false))
        }
        // A player message stops the login there: the player reads it and is not logged in.
        user.playerMessage?.let { return json(mapOf("logged" to false, "betsysId" to user.clientID, "playerMessage" to it)) }
        val session = Session(newId(), user, newId(), now())
        state.sessions[session.id] = session
        val termsPending = user.acceptedTcVersion != state.termsVersion
        val response = mapOf(
            // An unverified phone: not logged in yet, though the account and session are known.
            "logged" to user.phoneVerified,
            "tcUrl" to state.termsUrl.takeIf { termsPending },
            "tcVersion" to state.termsVersion.takeIf { termsPending },
            "betsysId" to user.clientID,
            "passwordChangeRequired" to user.passwordChangeRequired,
        )
        return json(response, cookies = listOf(
            "KOM_SESSION_ID=${session.id}; Path=/; HttpOnly",
            "pt-pid=${user.clientID}; Path=/",
            "pt-tmp=${session.ptToken}|${user.clientID}; Path=/",
        ))
    }

    fun logout(c: Call): Reply {
        val session = state.liveSession(c.cookie(SESSION_COOKIE))
        session?.let { state.endSession(it) }
        return json(mapOf("loggedout" to (session != null)), cookies = listOf(
            "KOM_SESSION_ID=; Path=/; Max-Age=0",
            "pt-pid=; Path=/; Max-Age=0",
            "pt-tmp=; Path=/; Max-Age=0",
        ))
    }

    /**
     * The old gateway's keep-alive counts as an action now; the new gateway's reports how long the
     * player has been idle (millisFromLastAction), and an idle time past the timeout ends the session.
     */
    fun keepAlive(c: Call): Reply {
        val session = session(c) ?: return unauthorized()
        val idle = c.param("millisFromLastAction")?.toLongOrNull()?.coerceAtLeast(0) ?: 0
        if (idle >= state.sessionTimeoutMillis) {
            state.endSession(session)
            return unauthorized()
        }
        session.lastActivity = now() - idle
        return json(mapOf("loggedIn" to true, "remainingSeconds" to (state.sessionTimeoutMillis - idle) / 1000))
    }

    fun overview(c: Call): Reply {
        val session = session(c) ?: return unauthorized()
        val user = session.user
        return json(mapOf(
            "clientID" to user.clientID,
            "nickname" to user.nickname,
            "clientNumber" to user.clientNumber,
            "stateID" to user.stateID,
            "firstname" to user.firstname,
            "lastname" to user.lastname,
            "email" to user.email,
            "currency" to user.currency,
            "balance" to user.balance,
            "points" to user.points,
            "consentStatus" to if (session.consentPostponed) "POSTPONED" else user.consentStatus,
            "accountBusinessPhase" to if (user.phoneVerified) user.accountBusinessPhase else PHONE_NOT_VERIFIED,
            "bonus" to user.bonus,
            "userId" to user.userId,
            "ageVerificationProcess" to user.ageVerificationProcess,
            "depositCount" to user.depositCount,
        ))
    }

    fun playerStatistics(c: Call): Reply {
        val user = session(c)?.user ?: return unauthorized()
        return json(mapOf("totalDepositCount" to user.depositCount))
    }

    // Steps after login

    fun acceptTerms(c: Call): Reply {
        val user = session(c)?.user ?: return unauthorized()
        if (c.header("accepts") != "true") return error(400, "TC_NOT_ACCEPTED", "Terms were not accepted")
        if (c.header("version") != state.termsVersion) {
            return error(409, "TC_VERSION_MISMATCH", "Current terms version is ${state.termsVersion}")
        }
        user.acceptedTcVersion = state.termsVersion
        return json(mapOf("accepted" to true, "version" to state.termsVersion))
    }

    fun verifyPhone(c: Call): Reply {
        val user = session(c)?.user ?: return unauthorized()
        if (!user.phoneVerified && c.header("code") == user.phoneCode) user.phoneVerified = true
        return json(mapOf("logged" to true, "verified" to user.phoneVerified))
    }

    fun changePassword(c: Call): Reply {
        val user = session(c)?.user ?: return unauthorized()
        val newPassword = c.json()?.text("newpass").orEmpty()
        val refusal = when {
            newPassword.length < MIN_PASSWORD_LENGTH -> "PASSWORD_TOO_SHORT" to "Password must have at least $MIN_PASSWORD_LENGTH characters"
            newPassword == user.password -> "PASSWORD_NOT_CHANGED" to "New password must differ from the current one"
            else -> null
        }
        if (refusal != null) {
            return json(mapOf("errorCode" to refusal.first, "errorText" to refusal.second, "passwordChanged" to false))
        }
        user.password = newPassword
        user.passwordChangeRequired = false
        return json(mapOf("errorCode" to "", "errorText" to "", "passwordChanged" to true))
    }

    /**
     * Decisions AGREE and DECLINE are final; POSTPONE leaves the consent pending, though the
     * overview answers POSTPONED for the rest of the session, so it is asked again at the next login.
     * The player is the session's: the app sends its nickname as the username.
     */
    fun setConsent(c: Call): Reply {
        val session = session(c) ?: return unauthorized()
        val user = session.user
        if (c.header("clientId") != user.clientID.toString()) {
            return error(403, "CLIENT_MISMATCH", "Consent is for another player")
        }
        user.consentStatus = when (c.header("status")?.uppercase()) {
            "AGREE" -> "AGREED"
            "DECLINE" -> "DECLINED"
            "POSTPONE" -> "PENDING".also { session.consentPostponed = true }
            else -> return error(400, "UNKNOWN_DECISION", "Unknown consent decision ${c.header("status")}")
        }
        return json(mapOf(
            "message" to listOf("Consent saved"),
            "entryLink" to emptyList<String>(),
            "hint" to emptyList<String>(),
            "hintType" to "",
            "status" to user.consentStatus,
        ))
    }

    // Waiting messages and bonus offers

    /** LOGIN notices wait until accepted (with no id); BONUS offers until accepted or declined. */
    fun waitingMessages(c: Call): Reply {
        val user = session(c)?.user ?: return unauthorized()
        val types = c.params("type").map { it.uppercase() }
        val waiting = user.messages.filter { it.type in types }
        return json(waiting.map { message ->
            if (message.type == "BONUS") {
                mapOf("actionShowDialog" to mapOf("parameters" to mapOf("message" to message.message), "dialogId" to message.id))
            } else {
                mapOf("actionShowLoginMessage" to mapOf(
                    "message" to message.message,
                    "templateId" to message.templateId,
                    "lifetime" to message.lifetime,
                    "eventType" to message.type,
                ))
            }
        })
    }

    fun submitBonus(c: Call): Reply {
        val user = session(c)?.user ?: return unauthorized()
        val offer = user.messages.firstOrNull { it.type == "BONUS" && it.id == c.param("bonusIdentifier") }
            ?: user.messages.firstOrNull { it.type == "LOGIN" && c.param("bonusIdentifier").isNullOrEmpty() && c.param("accept") == "true" }
            ?: return error(404, "BONUS_NOT_FOUND", "No waiting bonus ${c.param("bonusIdentifier")}")
        val accept = c.param("accept") == "true"
        user.messages.remove(offer)
        if (accept) user.bonus = cents(user.bonus + offer.bonusAmount)
        return json(mapOf("bonusIdentifier" to offer.id, "accepted" to accept))
    }

    // Contact form

    fun sendMail(c: Call): Reply {
        val parts = multipart(c)
        val missing = MAIL_FIELDS.firstOrNull { parts[it].isNullOrBlank() }
        if (missing != null) return error(400, "FIELD_MISSING", "Field $missing is empty")
        if ('@' !in parts.getValue("email")) return error(400, "EMAIL_INVALID", "Invalid e-mail address")
        state.mails.add(parts)
        return json(mapOf("sent" to true))
    }

    private fun multipart(c: Call): Map<String, String> {
        val text = String(c.body, Charsets.ISO_8859_1)
        val boundary = c.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: text.substringBefore("\r\n").removePrefix("--")
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            name to String(value.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }.toMap()
    }

    // Web pages, documents and favourites

    fun urlResponse(c: Call): Reply {
        val session = session(c) ?: return unauthorized()
        val type = c.header("urlType").orEmpty()
        val template = state.urls["client"].asJsonObject[type]?.asString
            ?: return json(mapOf("errorText" to "Unknown url type $type"))
        return json(mapOf("urls" to mapOf("1" to fill(template, session))))
    }

    fun initiateDocumentUpload(c: Call): Reply {
        session(c) ?: return unauthorized()
        val documentType = c.json()?.text("documentType").orEmpty()
        if (documentType.isBlank()) return error(400, "DOCUMENT_TYPE_MISSING", "Document type missing")
        val upload = mapOf(
            "accessToken" to newId(),
            "reference" to "DOC-${state.documentUploads.size + 1}-$documentType",
            "sentDate" to Instant.ofEpochMilli(now()).toString(),
            "sessionId" to newId(),
        )
        state.documentUploads.add(upload)
        return json(upload)
    }

    fun favourites(c: Call): Reply {
        val user = session(c)?.user ?: return unauthorized()
        return json(user.favourites)
    }

    /** PUT adds a game of the catalogue, DELETE removes it; each answers whether the list now holds it as asked. */
    fun changeFavourite(c: Call, gameId: String): Reply {
        val user = session(c)?.user ?: return unauthorized()
        return if (c.method == "PUT") {
            val known = state.catalogue["games"].asJsonArray.any { it.asJsonObject["id"].asString == gameId }
            if (known && gameId !in user.favourites) user.favourites.add(gameId)
            json(known)
        } else {
            json(user.favourites.remove(gameId))
        }
    }

    // Credit slips

    fun depositBarcode(c: Call): Reply {
        val user = session(c)?.user ?: return unauthorized()
        val body = c.json()
        val barcode = body?.text("barcode").orEmpty()
        if (barcode.isBlank() || body?.text("channel") != DEPOSIT_CHANNEL) return refused(DEPOSIT_FAILED)
        return redeem(user, state.creditSlips.firstOrNull { it.barcode == barcode })
    }

    fun depositPin(c: Call): Reply {
        val user = session(c)?.user ?: return unauthorized()
        val body = c.json()
        val pin = body?.text("pin").orEmpty()
        if (pin.isBlank() || body?.text("channel") != DEPOSIT_CHANNEL) return refused(DEPOSIT_FAILED)
        val controlNumber = body.text("controlNumber")
        return redeem(user, state.creditSlips.firstOrNull { it.pin.equals(pin, ignoreCase = true) && it.controlNumber == controlNumber })
    }

    /** An unknown or already redeemed slip is refused; a valid one is credited once, within the daily limit. */
    private fun redeem(user: User, slip: CreditSlip?): Reply {
        if (slip == null || slip.redeemedBy != null) return refused(DEPOSIT_INVALID_TICKET)
        val since = now() - DAY_MILLIS
        val today = state.deposits.filter { it.username == user.username && it.time > since }.sumOf { it.amount }
        if (today + slip.amount > state.dailyDepositLimit) return refused(DEPOSIT_DAILY_LIMITS)
        slip.redeemedBy = user.username
        user.balance = cents(user.balance + slip.amount)
        user.depositCount++
        state.deposits.add(Deposit(user.username, slip.amount, now()))
        return json(mapOf("success" to true))
    }

    private fun refused(message: String) = json(mapOf("success" to false, "message" to message))

    // Helpers

    private fun session(c: Call): Session? = state.liveSession(c.cookie(SESSION_COOKIE))

    private fun fill(template: String, session: Session) = template
        .replace("{username}", session.user.username)
        .replace("{clientId}", session.user.clientID.toString())
        .replace("{ptToken}", session.ptToken)

    private fun cents(amount: Double) = Math.round(amount * 100) / 100.0

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
        const val SESSION_COOKIE = "KOM_SESSION_ID"
        const val PHONE_NOT_VERIFIED = "PHONE_NOT_VERIFIED"
        const val MIN_PASSWORD_LENGTH = 8
        const val DEPOSIT_CHANNEL = "AOS"
        // The wire names of app.deposit.DepositFailure
        const val DEPOSIT_FAILED = "ssbt.creditslip.deposit.failed"
        const val DEPOSIT_INVALID_TICKET = "ssbt.creditslip.deposit.failed.invalidticket"
        const val DEPOSIT_DAILY_LIMITS = "ssbt.creditslip.deposit.failed.dailylimits"
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        private val MAIL_FIELDS = listOf("firstName", "surName", "userName", "email", "topic", "message")

        fun newId(): String = UUID.randomUUID().toString().replace("-", "")
        fun now(): Long = System.currentTimeMillis()
    }
}
