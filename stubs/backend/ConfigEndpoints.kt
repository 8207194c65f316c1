/*
 * Stand-in backend (see StubServer): the app's configuration — desk menus, module versions (with
 * the newest app release), the splash advertisement, announcements, collecting.
 */
package backend

import com.google.gson.JsonObject

fun registerConfigEndpoints(server: StubServer) = with(server) {
    get("api/alamo-base/workbench/menu") { call ->
        call.user()
        ok(store.list("deskMenus"))
    }

    get("api/alamo-base/app-version/org") { call ->
        call.user()
        ok(JsonObject().apply {
            store.list("appVersions").maxByOrNull { it.get("versionCode").asInt }?.let { add("android", it) }
        })
    }

    get("api/alamo-base/system-alert/info") { call ->
        ok(store.list("adConfigs").firstOrNull() ?: JsonObject())
    }
}
