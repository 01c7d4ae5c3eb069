package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The auto-detect screen's view model; the screen keeps no state in it yet.
 */
class DetectViewModel : ViewModel()
