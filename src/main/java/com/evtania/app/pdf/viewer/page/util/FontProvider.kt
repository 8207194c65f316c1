package com.evtania.app.pdf.viewer.page.util

import android.graphics.Typeface

/** The fonts a text note can use: the system's families. */
class FontProvider {
    val fontNames: List<String> = listOf("sans-serif", "serif", "monospace")

    fun getTypeface(name: String): Typeface = Typeface.create(name, Typeface.NORMAL)
}
