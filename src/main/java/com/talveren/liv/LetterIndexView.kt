/*
 * A vertical strip that draws a list of letters centred in the view and reports the letter under
 * the finger. Drawing and touch share one geometry: each letter gets a slot of up to 18 dp, shrunk
 * to height divided by letter count when the letters don't fit, and the block of slots is centred
 * vertically. A down or move event maps y to a slot and highlights it, calling onLetterSelected
 * only when the slot changes. Up or cancel clears the highlight.
 */
package com.talveren.liv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.floor
import kotlin.math.min

/**
 * @Des 字母索引条：竖排画出字母，按下或滑过一个字母时回调
 * 外观写在代码里：R.attr 的 id 不能固定，不从属性读取
 */
class LetterIndexView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /* 按下或滑到一个新字母时回调 */
    var onLetterSelected: ((String) -> Unit)? = null

    private var letters: List<String> = emptyList()
    /**
     * -1 means no letter is highlighted. Touch sets it, and release or setLetters resets it.
     */
    private var selectedIndex = -1

    private val letterSpace = 18 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12 * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
    }

    fun setLetters(letters: List<String>) {
        this.letters = letters
        selectedIndex = -1
        invalidate()
    }

    // 每个字母的高度：放不下时压缩，字母整体竖直居中
    private fun itemHeight() = min(letterSpace, height.toFloat() / letters.size)

    /**
     * Example: height 600 px, density 2 and 10 letters give a slot of min(36, 60) = 36. The block
     * is then 360 px tall and starts at 120.
     */
    private fun top() = (height - itemHeight() * letters.size) / 2

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val itemHeight = itemHeight()
        val top = top()
        for (i in letters.indices) {
            paint.color = if (i == selectedIndex) Color.RED else Color.DKGRAY
            // Ascent is negative, so this places the text's vertical centre, which is baseline
            // plus (ascent + descent) / 2, at the middle of slot i.
            val baseline = top + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2
            canvas.drawText(letters[i], width / 2f, baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no letters, touches fall through to View's default handling.
        if (letters.isEmpty()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // floor keeps a touch just above the block negative instead of rounding it toward
                // 0. With top 120 and slot 36, y 110 gives floor(-0.28) = -1, which is ignored.
                val index = floor((event.y - top()) / itemHeight()).toInt()
                if (index in letters.indices && index != selectedIndex) {
                    selectedIndex = index
                    invalidate()
                    onLetterSelected?.invoke(letters[index])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selectedIndex = -1
                invalidate()
            }
        }
        // Consuming every event, even those outside the letters, keeps the later move and up
        // events coming to this view.
        return true
    }
}
