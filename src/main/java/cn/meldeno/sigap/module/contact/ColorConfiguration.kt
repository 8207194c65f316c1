/*
 * Holds the contact module's primary color as a hex string constant.
 */
package cn.meldeno.sigap.module.contact

class ColorConfiguration {
    companion object {
        const val primaryColor = "#1743BC"
    }
}
