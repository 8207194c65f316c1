package cn.meldeno.sigap.init

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig

/**
 * Starts Fresco with the app's image pipeline configuration, without its native code.
 */
object FrescoInit {
    fun init(context: Context, config: ImagePipelineConfig) {
        Fresco.initialize(context, config, null, false)
    }
}
