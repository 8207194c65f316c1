package cn.meldeno.sigap.core.data

import com.google.gson.annotations.SerializedName

/**
 * A menu of the server's configuration (a module with its entries, or one entry).
 */
data class AppMenu(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("iconUrl")
    val iconUrl: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("hasPermission")
    val hasPermission: Boolean = false,
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("visible")
    val visible: Boolean = true,
    @SerializedName("subMenus")
    val subMenus: List<AppMenu> = emptyList(),
    /** The entry's unread count, as the workbench's unread providers report it. */
    @SerializedName("unreadCount")
    var unreadCount: Int = 0,
) {
    /** The entry's code: its key. */
    val code: String
        get() = key

    val isVisible: Boolean
        get() = visible

    val isShown: Boolean
        get() = visible

    fun isEnabled(): Boolean = enabled
}

/**
 * A section of the desk (workbench) menus: its type and its menus.
 */
data class DeskMenu(
    @SerializedName("type")
    val type: DeskMenuType = DeskMenuType.UNKNOWN,
    @SerializedName("menus")
    val menus: List<AppMenu> = emptyList(),
)

/**
 * What a desk section is; CONFIG holds the modules' configuration menus, NOTIFY is the workbench's
 * notification card, GOV and PLATFORM are its menu sections.
 */
enum class DeskMenuType(val value: String) {
    CONFIG("config"),
    NOTIFY("notify"),
    GOV("gov"),
    PLATFORM("platform"),
    UNKNOWN("");

    companion object {
        fun of(value: String?): DeskMenuType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
