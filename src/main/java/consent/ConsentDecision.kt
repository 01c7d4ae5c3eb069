package consent

/**
 * The player's answer to the consent dialog, sent as the status of client/setconsent.
 */
enum class ConsentDecision(val value: String) {
    AGREE("AGREE"),
    DECLINE("DECLINE"),
    POSTPONE("POSTPONE")
}
