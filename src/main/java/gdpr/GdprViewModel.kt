package gdpr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.AppConfig

class GdprViewModel(private val configurationRepository: AppConfig) : ViewModel() {

    private val url = MutableLiveData<String>()

    fun openAgreement() {
        // With no profile or no URL the value stays unchanged, so nothing is emitted.
        configurationRepository.getUserProfile()?.agreementUrl?.let { url.value = it }
    }

    fun openConditions() {
        configurationRepository.getUserProfile()?.conditionsUrl?.let { url.value = it }
    }

    /**
     * LiveData delivers the latest URL to each new observer as soon as it subscribes.
     */
    fun getUrl(): MutableLiveData<String> = url
}
