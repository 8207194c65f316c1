/*
 * Stand-in for LinkTextView's Linker (com.engineer.linktextview, rebooters' library, JitPack only):
 * turns given words of a text into coloured, tappable links.
 */
package com.engineer.linktextview

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.engineer.linktextview.internal.OnLinkClickListener

class Linker private constructor(builder: Builder) {

    init {
        val textView = requireNotNull(builder.textView) { "Linker needs a TextView" }
        val content = builder.content
        val spannable = SpannableString(content)
        for (link in builder.links) {
            if (link.isEmpty()) continue
            var start = content.indexOf(link)
            while (start >= 0) {
                spannable.setSpan(LinkSpan(link, builder), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = content.indexOf(link, start + link.length)
            }
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = 0
    }

    private class LinkSpan(val link: String, val builder: Builder) : ClickableSpan() {
        override fun onClick(widget: View) {
            builder.listeners.forEach { it.onClick(widget, link) }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = builder.linkColor ?: ds.linkColor
            ds.isUnderlineText = false
        }
    }

    class Builder {
        internal var content: String = ""
        internal var textView: TextView? = null
        internal var links: List<String> = emptyList()
        internal var linkColor: Int? = null
        internal val listeners = mutableListOf<OnLinkClickListener>()

        fun content(content: String): Builder {
            this.content = content
            return this
        }

        fun textView(textView: TextView): Builder {
            this.textView = textView
            return this
        }

        fun links(links: Array<String>): Builder {
            this.links = links.toList()
            return this
        }

        fun linkColor(@ColorInt color: Int): Builder {
            linkColor = color
            return this
        }

        fun addOnLinkClickListener(listener: OnLinkClickListener): Builder {
            listeners += listener
            return this
        }

        /** Sets the linked text on the TextView. */
        fun apply(): Linker = Linker(this)
    }
}
