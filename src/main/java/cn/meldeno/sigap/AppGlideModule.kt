/*
 * Glide picks up this annotated module at startup. It keeps the default component registration and
 * turns off manifest scanning for modules.
 */
package cn.meldeno.sigap

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
    }

    /**
     * Returning false means Glide applies only annotated modules and ignores any module entries
     * declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
