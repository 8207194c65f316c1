/*
 * Stand-in for the bridge API provider interface of the private quick hybrid framework
 * (com.quick.jsbridge, no artifact anywhere).
 */
package com.quick.jsbridge.bridge

/** A group of @BridgeApiMethod methods that pages reach under [name]; registered on [Hybrid]. */
interface BridgeApiProvider {
    val name: String
}
