/*
 * Exposes jackpot ticker requests from two sources. The PlaytechApi request comes back as an
 * unexecuted Retrofit Call, while the ThirdPartyApi request is suspended inside safeApiCall on
 * Dispatchers.IO.
 */
package app.client

import app.extensions.safeApiCall
import app.result.ApiResult
import fortuna.vegas.android.data.model.retrofit.response.CasinoRequest
import fortuna.vegas.android.data.model.retrofit.response.JackpotTickerItem
import kotlinx.coroutines.Dispatchers
import retrofit2.Call

class JackpotService(
    private val playtechApiClient: PlaytechApi,
    private val thirdPartyApiClient: ThirdPartyApi,
) {

    /**
     * Nothing is sent until the caller executes or enqueues the returned Call, which also decides
     * the thread it runs on.
     */
    fun getPlaytechTickers(url: String): Call<CasinoRequest> {
        return playtechApiClient.getTickers(url)
    }

    suspend fun getThirdPartyTickers(url: String): ApiResult<List<JackpotTickerItem>> {
        return safeApiCall(Dispatchers.IO) {
            thirdPartyApiClient.getTickers(url)
        }
    }
}
