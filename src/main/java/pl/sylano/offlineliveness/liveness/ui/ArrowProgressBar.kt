/*
 * Draws an arrow-shaped progress indicator: a gray bar and triangular head, overdrawn by a filled
 * bar and head sized from a 0–100 percentage, then arrowPaint over everything outside a centered
 * circle. setPercentage animates toward a target on a Timer thread and posts each one-point step
 * to the UI thread, where applyPercentage turns it into the pixel lengths onDraw reads. All
 * geometry comes from the measured side, so it is meaningful only after onMeasure.
 */
package pl.sylano.offlineliveness.liveness.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.annotation.IntRange

import java.util.Timer

import kotlin.concurrent.scheduleAtFixedRate
import kotlin.math.min

import fortuna.vegas.android.sk.R.styleable as Styleable

internal class ArrowProgressBar(context: Context, att: AttributeSet) : View(context, att) {

    // Colors
    private var arrowColor = Color.TRANSPARENT
    private var correctColor = Color.GREEN
    private var wrongColor = Color.RED
    private var trackColor = Color.LTGRAY
    private var moveColor = Color.GREEN

    /**
     * Current target, or during an animation the last applied step; setPercentage compares new
     * targets with it.
     */
    @IntRange(from = 0, to = 100)
    private var percentage = 0

    /**
     * A fifth of the square's side, used as the full length of the arrow head; zero until the
     * first measure.
     */
    private var segmentSize = 0
    private val ratio = .65 // Horizontal ratio where arrow head is placed
    /**
     * Filled pixel lengths of the bar and the head, written by applyPercentage and read by onDraw.
     */
    private var firstSegment = 0
    private var secondSegment = 0

    private var animationTimer: Timer? = null  // Timer task reference for percentage animation

    private val arrowPath = Path()

    private val trackPaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
        color = trackColor
    }

    /**
     * Initializers copy moveColor once, so later color changes must also set movePaint.color, as
     * setCorrectMoveColor does.
     */
    private val movePaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
        color = moveColor
        strokeCap = Paint.Cap.ROUND
    }

    private lateinit var arrowPaint: Paint
    private lateinit var outlinePaint: Paint

    init {
        setupAttributes(att)
        segmentSize = measuredWidth / 5
        initPaints()
    }

    private fun initPaints() {
        arrowPaint = Paint().apply {
            color = arrowColor
        }
        outlinePaint = Paint().apply {
            color = Color.TRANSPARENT
            strokeWidth = 2f
            style = Paint.Style.STROKE
        }
    }

    /**
     * Splits a percentage into fill percentages of bar and head, given each one's share of the
     * arrow in percent. For a 200 px view the shares are 42 and 57: 21 gives (50, 0), 70 gives
     * (100, 49), and 100 gives 101 for the head, clamped to 100.
     */
    private fun computeSegments(it: Int, segmentsRatio: Int, availableSpaceForSecondSegment: Int): Pair<Int, Int> {
        return if (it >= segmentsRatio) {
            Pair(100, min(100, ((it - segmentsRatio) / availableSpaceForSecondSegment.toDouble() * 100).toInt()))
        } else
            Pair(((it.toDouble() / segmentsRatio) * 100).toInt(), 0)
    }

    /**
     * The bar's length, 0.65w - 0.5w = 0.15w, so 30 px for a 200 px side.
     */
    private fun computeSegmentWidth(it: Int) = it * ratio - it * .5

    /**
     * Bar start x: 0.5w minus half the bar, 0.425w, so 85 px at 200.
     */
    private fun computeLeftOffset() = .5 * measuredWidth - (measuredWidth * ratio - .5 * measuredWidth) * .5

    private fun setupAttributes(att: AttributeSet) {
        val attributes = context.theme.obtainStyledAttributes(
                att,
                Styleable.ArrowProgressBar,
                0,
                0
        )

        correctColor = attributes.getColor(Styleable.ArrowProgressBar_correctColor, Color.GREEN)
        wrongColor = attributes.getColor(Styleable.ArrowProgressBar_wrongColor, Color.RED)

        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Track first, then the filled parts over it, and the mask last so it covers everything
        // outside the circle.
        canvas.drawColor(Color.TRANSPARENT)
        drawTrackBar(canvas, trackPaint)
        drawTrackArrow(canvas, trackPaint, segmentSize)
        drawFirstSegment(canvas, movePaint, firstSegment)
        drawMoveArrow(canvas, movePaint, secondSegment)
        // The path is reused across frames, so circles added in earlier frames must be cleared
        // first.
        arrowPath.reset()

        val radius = computeRadius()
        val strokeWidth = computeStrokeWidth()
        arrowPaint.strokeWidth = strokeWidth

        buildMaskPath(radius)
        drawRing(canvas, radius)
        drawMask(canvas)
    }

    /**
     * INVERSE_EVEN_ODD makes the fill cover everything outside the circle rather than inside.
     */
    private fun buildMaskPath(radius: Float) {
        arrowPath.addCircle(measuredWidth / 2f, measuredHeight / 2f, radius, Path.Direction.CW)
        arrowPath.fillType = Path.FillType.INVERSE_EVEN_ODD
    }

    private fun computeRadius(): Float {
        return if (measuredWidth < measuredHeight) {
            (measuredWidth / 2 - measuredWidth * .05).toFloat()
        } else {
            (measuredHeight / 2 - measuredHeight * .05).toFloat()
        }
    }

    private fun computeStrokeWidth(): Float {
        return if (measuredWidth < measuredHeight) {
            (measuredHeight - measuredWidth) / 2
        } else {
            (measuredWidth - measuredHeight) / 2
        }.toFloat()
    }

    private fun drawMask(view: Canvas) {
        view.drawPath(arrowPath, arrowPaint)
    }

    private fun drawRing(view: Canvas, radius: Float) {
        view.drawCircle((measuredWidth / 2).toFloat(), (measuredHeight / 2).toFloat(), radius, outlinePaint)
    }

    /**
     * Same triangle as the track head but sized by the filled length: secondSegment 19 gives
     * offset 6, a head 12 px tall with its tip 6 px right of the base.
     */
    private fun drawMoveArrow(view: Canvas, paint: Paint, secondSegment: Int) {
        val offset = Math.rint(secondSegment / 3.0).toFloat()
        val arrow = Path()
        val leftOffset = (measuredWidth * .5 - computeLeftOffset().toInt()).toInt()

        with(arrow) {
            moveTo((measuredWidth * ratio).toFloat() - leftOffset, measuredHeight / 2 - offset)
            lineTo((measuredWidth * ratio).toFloat() - leftOffset, measuredHeight / 2 + offset)
            lineTo((measuredWidth * ratio + offset).toFloat() - leftOffset, measuredHeight / 2f)
            lineTo((measuredWidth * ratio).toFloat() - leftOffset, measuredHeight / 2 - offset)
            close()
        }

        view.drawPath(arrow, paint)
    }

    /**
     * leftOffset is 0.5w - 0.425w, putting the base at 0.575w, the bar's right end. At 200 px with
     * segmentSize 40: offset 13, base x 115, height 26, tip x 128.
     */
    private fun drawTrackArrow(view: Canvas, paint: Paint, segmentSize: Int) {
        val offset = Math.rint(segmentSize / 3.0).toFloat()
        val arrow = Path()
        val leftOffset = (measuredWidth * .5 - computeLeftOffset().toInt()).toInt()

        with(arrow) {
            moveTo((measuredWidth * ratio).toFloat() - leftOffset, measuredHeight / 2 - offset)
            lineTo((measuredWidth * ratio).toFloat() - leftOffset, measuredHeight / 2 + offset)
            lineTo((measuredWidth * ratio + offset).toFloat() - leftOffset, measuredHeight / 2f)
            lineTo((measuredWidth * ratio).toFloat() - leftOffset, measuredHeight / 2 - offset)
            close()
        }

        view.drawPath(arrow, paint)
    }

    private fun drawFirstSegment(view: Canvas, paint: Paint, firstSegment: Int) {
        val height = .5.times(measuredHeight).toInt()
        val marginHorizontal = measuredHeight / 40
        val leftOffset = computeLeftOffset().toInt()

        drawRectangle(view, Rect(leftOffset, height - marginHorizontal, firstSegment + leftOffset,
                height + marginHorizontal), paint)
    }

    private fun drawRectangle(view: Canvas, rect: Rect, paint: Paint) {
        view.drawRect(rect, paint)
    }

    /**
     * The bar runs 0.15w from the bar start, 85 to 115 at 200 px, meeting the base of the head.
     */
    private fun drawTrackBar(view: Canvas, paint: Paint) {
        val height = .5.times(measuredHeight).toInt()
        val marginHorizontal = measuredHeight / 40
        val leftOffset = computeLeftOffset().toInt()

        view.drawRect(
                Rect(
                        leftOffset,
                        height - marginHorizontal,
                        (measuredWidth * .15).toInt() + leftOffset,
                        height + marginHorizontal
                ),
                paint
        )
    }

    /**
     * Squares the view on the smaller side and derives segmentSize from it: 200x300 becomes
     * 200x200 with segmentSize 40.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val finalSize = min(measuredWidth, measuredHeight)
        setMeasuredDimension(finalSize, finalSize)
        segmentSize = finalSize / 5
    }

    /**
     * Only recolors the paint; the change shows at the next redraw, such as the next animation
     * step.
     */
    fun setCorrectMoveColor(correct: Boolean) {
        val color = if (correct) correctColor else wrongColor
        moveColor = color
        movePaint.color = color
    }

    fun setPercentage(@IntRange(from = 0, to = 100) to: Int) {
        if (percentage == to) return

        val from = percentage
        val direction = if (from >= to) -1 else 1

        // Stop previous timer
        animationTimer?.let {
            it.cancel()
            animationTimer = null
        }

        // Stored before animating, so an immediate repeat call with the same target returns early.
        this.percentage = to
        var next = from

        // A Timer ticks every 8 ms on its own thread, moving one point per tick and posting it,
        // since views may only be changed on the UI thread. From 25 to 20, ticks post 24 down to
        // 20 and the sixth tick cancels.
        if (from > to) {
            val timer = Timer()
            animationTimer = timer
            timer.scheduleAtFixedRate(0L, 8L) {
                // timer.cancel() here stops the timer and its thread once the target is reached.
                if (next <= to) timer.cancel() else {
                    next += direction
                    val value = next
                    post { applyPercentage(value) }
                }
            }
        }

        if (from < to) {
            val timer = Timer()
            animationTimer = timer
            timer.scheduleAtFixedRate(0L, 8L) {
                if (next >= to) timer.cancel() else {
                    next += direction
                    val value = next
                    post { applyPercentage(value) }
                }
            }
        }
    }

    companion object

    // Splits the percentage between the bar segment and the arrow head
    private fun applyPercentage(percentage: Int) {
        val progress = min(percentage, 100)
        val totalWidth = segmentSize + computeSegmentWidth(measuredWidth)
        val segmentsRatio = computeSegmentWidth(measuredWidth)
        val availableSpace = computeSegmentWidth(measuredWidth)
        // At 200 px the head's share is 40 / 70 ≈ 0.571, passed on as 57, and the bar's 30 / 70
        // becomes 42.
        val availableSpaceForSecondSegment = segmentSize / totalWidth

        val (segment1, segment2) = computeSegments(percentage, (segmentsRatio / totalWidth * 100).toInt(),
                (availableSpaceForSecondSegment * 100).toInt())

        // Writing the step back means a setPercentage call mid-animation starts from this step
        // rather than the old target.
        this.percentage = percentage
        // Percents become pixels: 50% of the 30 px bar is 15, and 49% of the 40 px head is 19.
        this.firstSegment = (segment1 / 100f * segmentsRatio).toInt()
        this.secondSegment = (segment2 / 100f * segmentSize).toInt()
        invalidate()
    }
}
