/*
 * Suspending GET that reads a list of jackpot ticker items from a caller-supplied URL.
 */
package app.client

import fortuna.vegas.android.data.model.retrofit.response.JackpotTickerItem
import retrofit2.http.GET
import retrofit2.http.Url

interface ThirdPartyApi {

    @GET
    suspend fun getTickers(@Url file: String): List<JackpotTickerItem>
}
