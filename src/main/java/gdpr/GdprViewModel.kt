package gdpr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.AppConfig

class GdprViewModel(private val configurationRepository: AppConfig) : ViewModel() {

    private val url = MutableLiveData<String>()

    fun openAgreement() {
        // With no GDPR terms or no URL the value stays unchanged, so nothing is emitted.
        configurationRepository.getGdprTerms()?.agreementUrl?.let { url.value = it }
    }

    fun openConditions() {
        configurationRepository.getGdprTerms()?.conditionsUrl?.let { url.value = it }
    }

    /**
     * LiveData delivers the latest URL to each new observer as soon as it subscribes.
     */
    fun getUrl(): MutableLiveData<String> = url
}
