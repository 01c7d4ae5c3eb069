/*
 * Fetches ticker data from a caller-supplied URL as a plain Call, with fixed XML content-type and
 * UTF-8 charset headers.
 */
package app.client

import fortuna.vegas.android.data.model.retrofit.response.CasinoRequest
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface PlaytechApi {

    @Headers("Content-Type: text/xml", "Accept-Charset: utf-8")
    @GET
    fun getTickers(@Url file: String): Call<CasinoRequest>
}
