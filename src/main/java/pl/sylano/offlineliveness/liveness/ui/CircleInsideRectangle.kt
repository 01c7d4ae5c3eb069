/*
 * Paints the area outside a centered circle in primaryColor, leaving a round window outlined by a
 * 2 px light gray ring. The color comes from a theme attribute at construction and can be replaced
 * at runtime by setPrimaryColor; onDraw rebuilds the mask path on every frame from the measured
 * size.
 */
package pl.sylano.offlineliveness.liveness.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import fortuna.vegas.android.sk.R.styleable as Styleable

class CircleInsideRectangle(context: Context, atts: AttributeSet) : View(context, atts) {
    companion object {
        /**
         * Fraction of the smaller side left between the circle and the nearer edges: a 200 px side
         * gives radius 90.
         */
        private const val INSIDE_SPACE = .05
    }

    private val maskPath = Path()
    private var primaryColor: Int = Color.WHITE

    init {
        setupAttributes(atts)
        // Paints are built after the attributes are read, so fillPaint starts with the themed
        // color.
        initPaints()
    }

    private lateinit var fillPaint: Paint
    private lateinit var ringPaint: Paint

    private fun initPaints() {
        fillPaint = Paint().apply {
            color = primaryColor
        }
        ringPaint = Paint().apply {
            color = Color.LTGRAY
            strokeWidth = 2f
            style = Paint.Style.STROKE
        }
    }

    private fun setupAttributes(atts: AttributeSet) {
        val attributes = context.theme.obtainStyledAttributes(
                atts,
                Styleable.CircleInsideRectangle,
                0,
                0
        )

        primaryColor = attributes.getColor(Styleable.CircleInsideRectangle_primaryColor, Color.WHITE)

        attributes.recycle()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path field is reused, so circles from earlier frames are cleared.
        maskPath.reset()
        val radius: Float
        val strokeWidth: Int

        if (measuredWidth < measuredHeight) {
            radius = (measuredWidth / 2 - measuredWidth * INSIDE_SPACE).toFloat()
            strokeWidth = (measuredHeight - measuredWidth) / 2
        } else {
            radius = (measuredHeight / 2 - measuredHeight * INSIDE_SPACE).toFloat()
            strokeWidth = (measuredWidth - measuredHeight) / 2
        }

        fillPaint.strokeWidth = strokeWidth.toFloat()
        with(maskPath) {
            addCircle(measuredWidth / 2f, measuredHeight / 2f, radius, Path.Direction.CW)
            // INVERSE_EVEN_ODD fills everything outside the circle, not inside.
            fillType = Path.FillType.INVERSE_EVEN_ODD
        }

        canvas.drawCircle((measuredWidth / 2).toFloat(), (measuredHeight / 2).toFloat(), radius, ringPaint)
        canvas.drawPath(maskPath, fillPaint)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    fun setPrimaryColor(primaryColor: String?) {
        // Takes a hex string without the leading '#', e.g. "FF0000" for red; null falls back to
        // white, and a string Color.parseColor rejects makes it throw IllegalArgumentException.
        this.primaryColor = primaryColor?.let { Color.parseColor("#$it") } ?: Color.WHITE
        fillPaint.color = this.primaryColor
        invalidate()
    }
}
