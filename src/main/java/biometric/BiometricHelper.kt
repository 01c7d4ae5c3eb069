package biometric

/**
 * Keeps the saved password unreadable: encrypted with a key held by the Android Keystore.
 */
interface BiometricHelper {

    /**
     * The encrypted [password] and its initialisation vector, under the keys "enc" and "iv" (Base64).
     */
    fun encrypt(password: String): Map<String, String>

    /**
     * The password that [encrypt] gave as [enc] and [iv].
     */
    fun decrypt(enc: String, iv: String): String
}
