/*
 * Masks the whole view except a centred rectangle, which is recomputed from the measured size on
 * every draw. onDraw stores that rectangle in cropRect, and rect and the bias getters read it
 * afterwards.
 */
package pl.sylano.identtwebviewsdk.ui.activities.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class DocumentCropArea(context: Context?, attributeSet: AttributeSet?) :
    View(context, attributeSet) {
    private var strokePaint: Paint? = null
    private var maskPaint: Paint? = null
    private val cropPath = Path()
    private val cropRect = RectF()
    private val aspectRatio = 1.5714285f

    init {
        initPaints()
    }

    private fun initPaints() {
        strokePaint = Paint().apply {
            color = android.graphics.Color.TRANSPARENT
            strokeWidth = 10f
        }
        maskPaint = Paint().apply {
            color = android.graphics.Color.TRANSPARENT
            strokeWidth = 10f
        }
    }

    /**
     * Example: a 1000x2000 view gives width 800, height 800*1.5714285≈1257, left 100 and top ≈371.
     */
    private fun calculateCropAreaForPortraitScreenOrientation() {
        val height = measuredWidth * 0.8f * aspectRatio
        val top = (measuredHeight - height) / 2
        val width = measuredWidth * 0.8f
        val left = (measuredWidth - width) / 2
        cropRect.set(left, top, left + width, top + height)
    }

    /**
     * Fills the full height. For a 2000x1000 view the width is ≈318 and left is 250, a quarter of
     * the height.
     */
    private fun calculateCropAreaForLandscapeScreenOrientation() {
        val height = measuredHeight.toFloat()
        val width = 1 / aspectRatio * height * 0.5f
        val left = measuredHeight / 4f
        cropRect.set(left, 0f, left + width, height)
    }

    /**
     * roundOut floors left/top and ceils right/bottom, so the integer rect never lies inside the
     * float one.
     */
    val rect: Rect
        get() {
            val rect = Rect()
            cropRect.roundOut(rect)
            return rect
        }

    /**
     * These are fractions of the view size. Before the first draw cropRect is all zero, so they
     * return 0, or NaN if the view is unmeasured.
     */
    val startBiasPercent: Float
        get() = cropRect.left / measuredWidth

    fun getTopBiasPercent(): Float {
        return cropRect.top / measuredHeight
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        cropPath.reset()
        if (measuredWidth <= measuredHeight) { //portrait
            calculateCropAreaForPortraitScreenOrientation()
        } else { //landscape
            calculateCropAreaForLandscapeScreenOrientation()
        }
        cropPath.addRect(cropRect, Path.Direction.CW)
        // The inverse fill covers everything outside the rectangle, and the clip keeps later
        // drawing outside it too.
        cropPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        maskPaint?.let {
            canvas.drawPath(cropPath, it)
        }
        canvas.clipPath(cropPath)
        canvas.drawColor(android.graphics.Color.TRANSPARENT)
    }
}
