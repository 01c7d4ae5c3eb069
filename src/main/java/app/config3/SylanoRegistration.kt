package app.config3

data class SylanoRegistration(
    var shouldShowSylanoSdk: Boolean,
    var sylanoVerificationUrl: String
){
    /**
     * Label begins with lowercase sylanoRegistration; both fields are always printed.
     */
    override fun toString(): String {
        return "sylanoRegistration(shouldShowSylanoSdk=$shouldShowSylanoSdk, sylanoVerificationUrl=$sylanoVerificationUrl)"
    }
}
