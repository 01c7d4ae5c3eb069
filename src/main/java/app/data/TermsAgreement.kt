/*
 * Holds the terms and agreement URLs, mapped by Gson from JSON.
 */
package app.data

import com.google.gson.annotations.SerializedName as c_2

class TermsAgreement(
    var id: Int, @c_2("conditionsUrl")
    var conditionsUrl: String,
    @c_2("agreementUrl")
    var agreementUrl: String
)
