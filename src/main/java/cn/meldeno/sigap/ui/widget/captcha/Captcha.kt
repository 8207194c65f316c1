package cn.meldeno.sigap.ui.widget.captcha

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import cn.meldeno.sigap.ui.extensions.dp
import kotlin.math.abs
import kotlin.random.Random

/**
 * A slider check: a piece must be dragged onto a gap at a random place. Released within
 * [TOLERANCE] of the gap it passes; otherwise it counts a failure, goes back to the start and,
 * after [MAX_FAILURES] failures, a new gap is drawn. The listener's answers are shown under the
 * slider.
 */
class Captcha @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface CaptchaListener {
        /** Passed after [time] ms of dragging; returns the text to show. */
        fun onAccess(time: Long): String

        /** The [failCount]th failed try; returns the text to show. */
        fun onFailed(failCount: Int): String

        /** The last allowed try failed; returns the text to show. */
        fun onMaxFailed(): String
    }

    private var listener: CaptchaListener? = null
    private var target = 0
    private var failCount = 0
    private var dragStart = 0L
    private val puzzle = PuzzleView(context)
    private val seekBar = SeekBar(context).apply { max = RANGE }
    private val messageView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        addView(puzzle, LayoutParams(LayoutParams.MATCH_PARENT, context.dp(120)))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) = puzzle.invalidate()
            override fun onStartTrackingTouch(bar: SeekBar) {
                dragStart = SystemClock.elapsedRealtime()
            }
            override fun onStopTrackingTouch(bar: SeekBar) = check(bar.progress)
        })
        newGap()
    }

    fun setCaptchaListener(listener: CaptchaListener) {
        this.listener = listener
    }

    private fun check(position: Int) {
        val listener = listener ?: return
        if (abs(position - target) <= TOLERANCE) {
            seekBar.isEnabled = false
            messageView.text = listener.onAccess(SystemClock.elapsedRealtime() - dragStart)
            return
        }
        failCount++
        if (failCount >= MAX_FAILURES) {
            messageView.text = listener.onMaxFailed()
            failCount = 0
            newGap()
        } else {
            messageView.text = listener.onFailed(failCount)
        }
        seekBar.progress = 0
    }

    private fun newGap() {
        target = Random.nextInt(RANGE / 4, RANGE - TOLERANCE)
        puzzle.invalidate()
    }

    /** The track: the gap (dark) at [target], the piece (blue) where the slider is. */
    private inner class PuzzleView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE))
            val size = height / 2f
            val travel = width - size
            val top = (height - size) / 2
            paint.color = Color.rgb(0x66, 0x66, 0x66)
            val gapLeft = travel * target / RANGE
            canvas.drawRect(gapLeft, top, gapLeft + size, top + size, paint)
            paint.color = Color.rgb(0x18, 0x45, 0xBF)
            val pieceLeft = travel * seekBar.progress / RANGE
            canvas.drawRect(pieceLeft, top, pieceLeft + size, top + size, paint)
        }
    }

    private companion object {
        const val RANGE = 100
        const val TOLERANCE = 3
        const val MAX_FAILURES = 3
    }
}
