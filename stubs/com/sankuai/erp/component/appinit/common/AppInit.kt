/*
 * Stand-in for AppInit's annotation (com.sankuai.erp.component:appinit-common, not on Maven
 * Central). Marks a SimpleAppInit subclass that AppInitManager runs at start.
 */
package com.sankuai.erp.component.appinit.common

/** Lower [priority] values run first; [description] names the step in debug logs. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AppInit(val priority: Int = 0, val description: String = "")
