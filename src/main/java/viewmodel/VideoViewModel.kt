package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The selfie video's length and whether it starts by itself.
 */
class VideoViewModel : ViewModel() {

    var recordTimeInSec = 0
    var startImmediately = false

    /**
     * Seconds to record before the video is handed back.
     */
    val videoTimeAdjustment: Int get() = recordTimeInSec

    fun checkAutoStart(): Boolean = startImmediately
}
