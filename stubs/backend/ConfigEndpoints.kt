/*
 * Stand-in backend (see StubServer): the app's configuration — desk menus, module versions (the
 * address book's and the newest app release), the splash advertisement, announcements, collecting.
 */
package backend

import com.google.gson.JsonObject

fun registerConfigEndpoints(server: StubServer) = with(server) {
    // A menu that names its permitted users (permittedUserIds) is open to those users only.
    get("api/alamo-base/workbench/menu") { call ->
        val me = call.user().str("id")
        ok(store.list("deskMenus").map { section ->
            section.deepCopy().apply {
                array("menus").map { it.obj() }.filter { it.has("permittedUserIds") }.forEach { menu ->
                    menu.addProperty("hasPermission", menu.array("permittedUserIds").any { it.asString == me })
                    menu.remove("permittedUserIds")
                }
            }
        })
    }

    get("api/alamo-base/app-version/org") { call ->
        call.user()
        ok(JsonObject().apply {
            // The address book's version: it changes whenever its units or people change.
            addProperty("contact", synchronized(store) { (store.list("departments") + store.list("users")).hashCode() }.toString(16))
            store.list("appVersions").maxByOrNull { it.get("versionCode").asInt }?.let { add("android", it) }
        })
    }

    get("api/alamo-base/system-alert/info") { call ->
        ok(store.list("adConfigs").firstOrNull() ?: JsonObject())
    }
}
