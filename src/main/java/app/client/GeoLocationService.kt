/*
 * Runs the GeoLocationApi request for a caller-supplied URL inside safeApiCall on Dispatchers.IO
 * and returns its ApiResult.
 */
package app.client

import app.extensions.safeApiCall
import app.result.ApiResult
import fortuna.vegas.android.data.model.retrofit.response.CountryInfo
import kotlinx.coroutines.Dispatchers

class GeoLocationService(
    private val apiClient: GeoLocationApi,
) {

    suspend fun getGeoLocation(url: String): ApiResult<CountryInfo> {
        return safeApiCall(Dispatchers.IO) {
            apiClient.getGeoLocation(url)
        }
    }
}
