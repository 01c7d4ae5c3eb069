package app.contact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.ClientService
import app.data.ClientEntity
import app.extensions.handleResult
import session.ChatSession
import app.translations.TranslationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Values in submitResult persist, so an observer attached later, such as after the view is
 * recreated, receives the last result again.
 */
class ContactFormViewModel(
    val clientService: ClientService,
    private val clientManager: ChatSession
) : ViewModel() {

    /**
     * LiveData para el resultado de la operación de envío del formulario de contacto.
     */
    val submitResult = MutableLiveData<ContactResult?>()

    /**
     * LiveData que contiene los datos actuales del usuario.
     *
     * Se obtiene directamente desde el gestor de sesión ([clientManager])
     * y permite observar los cambios en la información del usuario.
     */
    val userLiveData: MutableLiveData<ClientEntity> = clientManager.observeState()


    /**
     * Envía el formulario de contacto al servicio remoto.
     *
     * @param name Nombre del usuario.
     * @param surname Apellido del usuario.
     * @param login Nombre de usuario o login.
     * @param email Correo electrónico del usuario.
     * @param subject Asunto elegido en el selector.
     * @param message Mensaje enviado por el usuario.
     */
    fun submitForm(
        name: String,
        surname: String,
        login: String,
        email: String,
        subject: String,
        message: String
    ) = viewModelScope.launch(Dispatchers.IO) {
        // The call runs on Dispatchers.IO, so results are published with postValue rather than set
        // on this thread. A server error without a message becomes ContactFailed with an empty
        // string; a network failure uses the translated network error text.
        handleResult(
            clientService.submitFrom(name, surname, login, email, subject, message), onSuccess = {
                submitResult.postValue(ContactResult.Sent)
            }, onError = { _, message ->
                submitResult.postValue(ContactResult.ContactFailed(message ?: ""))
            }, onNetworkError = {
                submitResult.postValue(
                    ContactResult.ContactFailed(
                        TranslationManager.getTranslation("login.network.error")
                    )
                )
            }
        )
    }
}
