package cn.meldeno.sigap.module.announcement.data

import androidx.annotation.DrawableRes

/**
 * One row of the announcement detail: [iconRes] beside [title], then [hint]; [icon] (0: none) at
 * the row's end. The first row is the title with the read mark; [affix]: the announcement has files.
 */
class ADContent(
    @DrawableRes val iconRes: Int,
    val title: String,
    val hint: String = "",
    @DrawableRes val icon: Int = 0,
    private val horizontal: Boolean = false,
    val affix: Boolean = false,
    val onclick: (() -> Unit)? = null,
) {
    private var read = false
    private var checked = false

    fun isHorizontal(): Boolean = horizontal

    fun isRead(): Boolean = read

    fun setRead(read: Boolean) {
        this.read = read
        checked = read
    }

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
