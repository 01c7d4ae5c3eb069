package animation

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * The animations of the account and game details screens.
 */
object AnimationHelper {

    /**
     * Puts the animated vector drawable [avd] on [target] and starts it. Nothing happens without a
     * view or when the drawable can't be loaded.
     */
    fun animate(view: View?, target: ImageView, @DrawableRes avd: Int) {
        val context = view?.context ?: return
        val drawable = AnimatedVectorDrawableCompat.create(context, avd) ?: return
        target.setImageDrawable(drawable)
        drawable.start()
    }

    /** The image grows from 90 % and fades in. */
    fun createImageAnimation(context: Context): Animation = AnimationSet(true).apply {
        addAnimation(ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f))
        addAnimation(AlphaAnimation(0f, 1f))
        duration = context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    }

    /** A text slides up by a quarter of its height and fades in. */
    fun createItemAnimation(context: Context): Animation = AnimationSet(true).apply {
        addAnimation(TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0f))
        addAnimation(AlphaAnimation(0f, 1f))
        duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    /** The buttons slide in from below. */
    fun createButtonAnimation(context: Context): Animation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        }
}
