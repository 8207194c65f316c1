/*
 * Stand-in for the bridge method annotation of the private quick hybrid framework
 * (com.quick.jsbridge, no artifact anywhere).
 */
package com.quick.jsbridge.bridge

/**
 * Marks a method of a [BridgeApiProvider] that pages may call as [name]. The method takes
 * (IHybridContainer, org.json.JSONObject params, Callback).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BridgeApiMethod(val name: String)
