/*
 * Holds the manual document photo's state for its screen. Torch and flash are state flows that the
 * screen observes. The output path and the caller's extras are plain fields. Setters overwrite
 * values without checks, and only the file path and photo name have public getters.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.FlashMode

/**
 * State of the manual document photo: torch and flash, where the photo goes (by default photo.jpeg
 * in the app's external files) and the extras the caller passed.
 */
class PhotoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The mutable flows stay private; readers see the read-only torchEnabled and flashMode and
     * change them only through the setters.
     */
    private val torch = MutableStateFlow(false)
    private val flash = MutableStateFlow(FlashMode.FLASH_OFF)

    val torchEnabled: StateFlow<Boolean> = torch
    val flashMode: StateFlow<FlashMode> = flash

    /**
     * Uses the internal filesDir when getExternalFilesDir returns null because external storage is
     * unavailable.
     */
    private var filePath = "${(application.getExternalFilesDir(null) ?: application.filesDir).path}/photo.jpeg"
    private var overlayPhotoName = ""
    /**
     * Stays -1 until setCustomLayout is called.
     */
    private var customLayout = -1
    private var challenges: ArrayList<String> = arrayListOf()
    private var command = ""
    private var duration = ""
    private var primaryColor = ""
    private var prepareCommand = ""
    private var disableCountdown = ""

    val file: String get() = filePath
    val photoName: String get() = overlayPhotoName

    /**
     * Returns the same flow as torchEnabled, for callers that use the function form.
     */
    fun torchState(): StateFlow<Boolean> = torchEnabled

    fun flashMode(): StateFlow<FlashMode> = flashMode

    fun setTorchEnabled(enabled: Boolean) {
        torch.value = enabled
    }

    fun setFlashMode(mode: FlashMode) {
        flash.value = mode
    }

    fun setCustomLayout(layout: Int) {
        customLayout = layout
    }

    fun setFile(file: String) {
        filePath = file
    }

    fun setChallenges(challenges: ArrayList<String>) {
        this.challenges = challenges
    }

    fun setCommand(command: String) {
        this.command = command
    }

    fun setDuration(duration: String) {
        this.duration = duration
    }

    fun setPrimaryColor(primaryColor: String) {
        this.primaryColor = primaryColor
    }

    fun setPrepareCommand(prepareCommand: String) {
        this.prepareCommand = prepareCommand
    }

    fun setDisableCountdown(disableCountdown: String) {
        this.disableCountdown = disableCountdown
    }

    fun setPhotoName(photoName: String) {
        overlayPhotoName = photoName
    }
}
