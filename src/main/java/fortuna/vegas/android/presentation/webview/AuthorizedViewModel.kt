/*
 * Loads a game URL and starts an identity-document upload, publishing each result through
 * LiveData. A URL request turns a menu name or raw value into a menu type, asks the client service
 * for the URL on the IO dispatcher, and posts Success or Error to one shared LiveData. A volatile
 * flag makes repeat calls return that LiveData without starting another request until the current
 * one finishes. The document upload posts only successful responses.
 */
package fortuna.vegas.android.presentation.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.client.ClientService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.extensions.findByName
import app.extensions.handleResult
import app.extensions.postOrSetValue
import app.request.InitiateDocumentBody

import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse

import repository.MenuRepository

import session.ChatSession

import app.result.ApiResult

class AuthorizedViewModel(private val menuRepository: MenuRepository,
    private val clientService: ClientService,
    private val clientManager: ChatSession): ViewModel() {

    /**
     * Set before a URL request starts and cleared only in its success or error callback.
     */
    @Volatile
    private var inProgress= false

    private val _urls: MutableLiveData<ApiResult<String?>> = MutableLiveData()

    private var _documentData = MutableLiveData<DocumentUploadResponse>()

    val documentData: MutableLiveData<DocumentUploadResponse>
        get() = _documentData
    fun getURLs(
        value: String,
        isFetchUrl: Boolean
    ) : LiveData<ApiResult<String?>> {
        if(!inProgress){
            inProgress = true
            get(value, isFetchUrl)
        }
       // The same instance is returned on every call, so observers also receive results of
       // requests they did not start.
       return _urls
    }

    fun getUrls() = _urls

    fun getUrls(value: String, isFetchUrl: Boolean) = getURLs(value, isFetchUrl)

    fun initiateDocumentUpload() {
        viewModelScope.launch {
            // The document type is fixed to "id_card"; on error nothing is posted and documentData
            // keeps its previous value.
            clientManager.fetchClientStatus(InitiateDocumentBody("id_card")).handleResult(
                onSuccess = {
                    _documentData.postOrSetValue(it)
                }
            )
        }
    }

    fun uploadDocument() = initiateDocumentUpload()

    private fun get(
        value: String,
        isFetchUrl: Boolean
    ) = viewModelScope.launch(Dispatchers.IO) {
        inProgress = true
        // Either resolve the menu type from the named menu entry or use the value as is
        val menuType =
            if (isFetchUrl)
                menuRepository.fetchMenu()
                    .menu.findByName(value)?.menuType ?: ""
            else value

        // On success the posted URL may be null when the response has no urls.
        clientService.getGameUrl(menuType).handleResult(
            onSuccess = {
                _urls.postOrSetValue(ApiResult.Success(it.urls?.url))
                inProgress= false
            },onError = {
                _urls.postOrSetValue(ApiResult.Error())
                inProgress= false

        })
    }

    companion object
}
