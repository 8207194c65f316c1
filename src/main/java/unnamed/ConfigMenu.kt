package unnamed

/**
 * An entry of the server's menu configuration: the module's key and the key (code) of its entry
 * menu. The home tabs are named by the module key.
 */
open class ConfigMenu(val moduleKey: String, val menuKey: String) {
    val key: String
        get() = moduleKey

    /** The module whose menus hold this entry. */
    fun label(): String = moduleKey

    /** The entry's code within its module. */
    fun type(): String = menuKey
}
