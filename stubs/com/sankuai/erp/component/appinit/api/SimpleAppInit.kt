/*
 * Stand-in for AppInit's SimpleAppInit (com.sankuai.erp.component:appinit-api, not on Maven
 * Central): the base class of an @AppInit step.
 */
package com.sankuai.erp.component.appinit.api

abstract class SimpleAppInit {
    /** Runs once, in Application.onCreate, in the order of the @AppInit priorities. */
    open fun onCreate() {}
}
