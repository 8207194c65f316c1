/*
 * Maps a push platform name to the integer code that is paired with its token. Matching is exact,
 * and any unlisted name gives 0.
 */
package cn.meldeno.sigap.module.push

object PushServiceType {
    fun typeOf(platform: String) = when (platform) {
        // 小米
        "mi" -> 1

        // 华为
        "huawei" -> 2

        // 魅族
        "meizu" -> 3

        // vivo
        "vivo" -> 4

        // fcm
        "fcm" -> 6

        // oppo
        "oppo" -> 5

        // honor
        "honor" -> 8

        else -> 0
    }
}
