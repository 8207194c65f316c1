package com.evtania.app.pdf.viewer.page.ink

/** The ink tools of the pen bar. */
object InkTool {
    /** LINEAR: the pen, an even line; BRUSH: the pencil, a softer line. */
    enum class ToolType { LINEAR, BRUSH }
}
