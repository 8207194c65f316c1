/*
 * Stand-in for AppInit's SimpleAppInitCallback (com.sankuai.erp.component:appinit-api, not on
 * Maven Central): what the app tells AppInitManager.
 */
package com.sankuai.erp.component.appinit.api

abstract class SimpleAppInitCallback {
    /** When true, AppInitManager logs each step it runs and how long it took. */
    open fun isDebug(): Boolean = false
}
