/*
 * Stand-in for LinkTextView's click listener (com.engineer.linktextview, rebooters' library, JitPack
 * only).
 */
package com.engineer.linktextview.internal

import android.view.View

interface OnLinkClickListener {
    /** [content] is the link text that was tapped. */
    fun onClick(view: View, content: String)
}
