package app.rgl

import app.rgl.RglFragment.Companion.withUrl

/**
 * The limits page when the user must set a limit: back does not leave it (its host shows no close
 * button either).
 */
class RglTimerFragment : RglFragment() {

    companion object {
        fun newInstance(url: String): RglTimerFragment = RglTimerFragment().withUrl(url)
    }

    override fun canHandleBack(): Boolean {
        super.canHandleBack()
        return true
    }
}
