package termsandconditions

/**
 * Hears that the player accepted the terms and the server took it.
 */
interface TermsAndConditionsListener {
    fun onAccepted()
}
