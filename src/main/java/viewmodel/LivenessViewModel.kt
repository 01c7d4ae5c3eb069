package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The liveness screen's extras and whether the check has completed.
 */
class LivenessViewModel : ViewModel() {

    var challenges: ArrayList<String>? = null
    var primaryColor = "FFFFFF"
    var text = ""
    var detectOnly = false
    var continueGesture = ""
    var otherPeople = ""
    var centerFace = ""
    var holdStill = ""

    private var started = false

    fun setStarted(started: Boolean) {
        this.started = started
    }

    fun isComplete(): Boolean = started

    /**
     * Shown while the move is not right: keep on with the gesture.
     */
    fun correctMoveText(): String = continueGesture

    /**
     * Shown before the move starts: hold still to be seen, or centre the face to begin the gesture.
     */
    fun startInfoText(): String = if (detectOnly) holdStill else centerFace
}
