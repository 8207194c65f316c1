/*
 * Shows a single row where the user types the post text and keeps a live character counter. Each
 * bind subscribes to the field's after-text-change events and copies the latest text into
 * `content`, which other code reads as the current text. The subscription is scoped to the holder,
 * so it is disposed when the holder's scope ends. A touch listener lets the field keep its own
 * touch gestures while it has focus.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleItemType

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.uber.autodispose.AutoDispose

class ExerciseCycleContentEditAdapter :
    DelegateAdapter.Adapter<ContentEditViewHolder>() {

    /**
     * Last text seen from the field. It is empty until the first text-change event arrives.
     */
    var content: String = ""

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ContentEditViewHolder, position: Int): Unit = with(holder) {

        itemView.apply {
            val input = findViewById<EditText>(R.id.etInput)
            val wordCount = findViewById<TextView>(R.id.tvWordCount)
            // Each bind adds a new subscription. AutoDispose ties it to the holder, so it ends
            // with the holder's scope.
            input.afterTextChangeEvents()
                .`as`(AutoDispose.autoDisposable(holder))
                .subscribe {
                    // A null editable becomes "", so `content` is never null.
                    content = it.editable?.toString() ?: ""
                    // The counter shows the length against a fixed limit, e.g. 12 characters gives
                    // "12/1000".
                    wordCount.text = "${content.length}/1000"
                }


            // While the input has focus, keep the parent from intercepting its touches
            input.setOnTouchListener { v, event ->
                if (input.hasFocus()) {
                    // While the field is focused, the parent is asked not to steal the gesture, so
                    // the field can scroll its own text.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_SCROLL -> {
                            // For a scroll action, interception is handed back to the parent and
                            // the event is consumed.
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            return@setOnTouchListener true
                        }
                    }
                }
                // Returning false lets the EditText handle the touch normally, for cursor
                // placement and focus.
                return@setOnTouchListener false
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentEditViewHolder =
        ContentEditViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_item_content_edit, parent, false)
        )


    override fun getItemViewType(position: Int): Int =
        ExerciseCycleItemType.SUBMIT_CONTENT_EDIT.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    /**
     * There is always exactly one row, laid out by a SingleLayoutHelper.
     */
    override fun getItemCount(): Int = 1
}
