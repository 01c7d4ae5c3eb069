/*
 * Carries one client's account data; Gson maps each annotated constructor property to the JSON key
 * of the same name.
 */
package app.data

import com.google.gson.annotations.SerializedName as c_2

data class ClientEntity(
    @c_2("clientID")
    var clientID: Int,
    @c_2("nickname")
    var nickname: String,
    @c_2("clientNumber")
    var clientNumber: String,
    @c_2("stateID")
    var stateID: Int,
    @c_2("firstname")
    var firstname: String,
    @c_2("lastname")
    var lastname: String,
    @c_2("email")
    var email: String,
    @c_2("currency")
    var currency: String,
    @c_2("balance")
    var balance: Double,
    @c_2("points")
    var points: Float,
    @c_2("consentStatus")
    var consentStatus: String?,
    @c_2("accountBusinessPhase")
    var accountBusinessPhase: String,
    @c_2("bonus")
    var bonus: Float,
    @c_2("userId")
    var userId: String
) {
    /**
     * Body properties start as null and, unlike constructor ones, are left out of the generated
     * equals, hashCode, copy and toString.
     */
    var ageVerificationProcess: String? = null
    var depositCount: Int? = null
}
