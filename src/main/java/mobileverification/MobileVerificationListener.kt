package mobileverification

/**
 * Hears the answer to the phone code: verified, not verified, or the call failed.
 */
interface MobileVerificationListener {
    fun onVerified()
    fun onNotVerified()
    fun onError()
}
