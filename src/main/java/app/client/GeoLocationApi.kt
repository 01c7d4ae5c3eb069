/*
 * Retrofit GET that fetches country information from whatever URL the caller passes.
 */
package app.client

import fortuna.vegas.android.data.model.retrofit.response.CountryInfo
import retrofit2.http.GET
import retrofit2.http.Url

interface GeoLocationApi {
    @GET
    suspend fun getGeoLocation(@Url url: String): CountryInfo
}
