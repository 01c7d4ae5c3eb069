/*
 * Draws the launcher background with a centred logo whose alpha an int animator raises from 0 to
 * 255 over DURATION_MS. Each animator frame invalidates the drawable, and draw reads the
 * animator's current value. When the animation ends without a cancel, onEnd marks the drawable
 * ended and runs the pending action once. setOnEndAction may be called before or after that end.
 */
package splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import fortuna.vegas.android.sk.R

/**
 * The splash window's background: the launcher background with the logo fading in. The action set
 * by [setOnEndAction] runs once the logo has fully appeared, at once if it already has.
 */
class SplashLogoAnimation(context: Context) : Drawable(), Animatable {

    private val background = ContextCompat.getDrawable(context, R.drawable.launcher_bg)
    private val logo = ContextCompat.getDrawable(context, R.drawable.ic_vegas)
    /**
     * Logo edge in pixels is LOGO_SIZE_DP times the screen density, truncated, so 96 dp at density
     * 2.75 gives 264.
     */
    private val logoSize = (LOGO_SIZE_DP * context.resources.displayMetrics.density).toInt()

    private var ended = false
    private var endAction: (() -> Unit)? = null

    private val animator = ValueAnimator.ofInt(0, 255).apply {
        duration = DURATION_MS
        addUpdateListener { invalidateSelf() }
        addListener(object : AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel, so this flag, reset on each start, keeps a
            // stopped animation from counting as finished.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                cancelled = false
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) onEnd()
            }
        })
    }

    fun setOnEndAction(action: () -> Unit) {
        endAction = action
        if (ended) onEnd()
    }

    private fun onEnd() {
        ended = true
        val action = endAction ?: return
        // Cleared before the call, so the action runs at most once even if the end or
        // setOnEndAction comes again.
        endAction = null
        action()
    }

    override fun start() {
        // Once ended, start does nothing, so the logo never fades in a second time.
        if (!ended && !animator.isRunning) animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning

    override fun draw(canvas: Canvas) {
        background?.bounds = bounds
        background?.draw(canvas)
        logo?.apply {
            val left = bounds.centerX() - logoSize / 2
            val top = bounds.centerY() - logoSize / 2
            setBounds(left, top, left + logoSize, top + logoSize)
            // After the end the logo stays fully opaque, whatever state the animator is in.
            alpha = if (ended) 255 else animator.animatedValue as Int
            draw(canvas)
        }
    }

    /**
     * Only the background takes this alpha, because draw sets the logo's alpha itself on every
     * call.
     */
    override fun setAlpha(alpha: Int) {
        background?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background?.colorFilter = colorFilter
        logo?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private const val DURATION_MS = 800L
        private const val LOGO_SIZE_DP = 96
    }
}
