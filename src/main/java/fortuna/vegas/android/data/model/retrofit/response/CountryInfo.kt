/*
 * Plain holder pairing a country name with an optional country code.
 */
package fortuna.vegas.android.data.model.retrofit.response

class CountryInfo(

        var country: String,
        var countryCode: String?
)
