/*
 * Draws one green rectangle outline over the view. The rectangle comes from setRect or from a
 * detected object's bounding box. Each setter calls invalidate so that onDraw repaints with the
 * new value.
 */
package pl.sylano.documentscanner.custom_views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.google.mlkit.vision.objects.DetectedObject

class GraphicOverlay(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {

    private val strokePaint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    val clearPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * When null, only the superclass drawing happens. Otherwise the rectangle is drawn unscaled in
     * canvas coordinates.
     */
    private var rect: Rect? = null

    private fun setObjectOverlay(detectedObject: DetectedObject?) {
        rect = detectedObject?.boundingBox
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect?.let {
            canvas.drawRect(it, strokePaint)
        }
    }

    fun setRect(rect: Rect?) {
        this.rect = rect
        invalidate()
    }
}
