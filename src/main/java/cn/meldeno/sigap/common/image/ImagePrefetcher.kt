/*
 * Checks and fills Fresco's disk cache by URL string; an empty URL counts as never cached and is
 * never fetched.
 */
package cn.meldeno.sigap.common.image

import android.content.Context
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Loads images into Fresco's disk cache ahead of their showing.
 */
object ImagePrefetcher {
    /**
     * isInDiskCacheSync checks the disk cache synchronously, so the caller waits for the answer.
     */
    fun isCached(url: String): Boolean =
        url.isNotEmpty() && Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url))

    fun prefetch(context: Context, url: String) {
        if (url.isEmpty()) return
        Fresco.getImagePipeline().prefetchToDiskCache(
            com.facebook.imagepipeline.request.ImageRequest.fromUri(url), context
        )
    }
}
