package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * An image view that loads a picture from a URL or URI in the background (Fresco), optionally
 * decoded at a smaller size. Fresco must be initialised before one is created.
 */
open class AsyncImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    /** Loads [url]; null or empty shows the placeholder. */
    fun load(url: String?) = loadImage(url)

    fun load(uri: Uri?) = loadImageWithListener(uri, 0, 0, 0, null)

    /**
     * Loads [url] over [placeholder] (0 keeps the current one), decoded at about [width] x
     * [height] pixels when both are positive.
     */
    @JvmOverloads
    fun loadImage(url: String?, @DrawableRes placeholder: Int = 0, width: Int = 0, height: Int = 0) =
        loadImageWithListener(url, placeholder, width, height, null)

    /** As [loadImage], telling [listener] when the picture is set or fails. */
    fun loadImageWithListener(
        url: String?,
        @DrawableRes placeholder: Int,
        width: Int,
        height: Int,
        listener: ControllerListener<ImageInfo>?
    ) = loadImageWithListener(if (url.isNullOrEmpty()) null else Uri.parse(url), placeholder, width, height, listener)

    private fun loadImageWithListener(
        uri: Uri?,
        @DrawableRes placeholder: Int,
        width: Int,
        height: Int,
        listener: ControllerListener<ImageInfo>?
    ) {
        if (placeholder != 0) hierarchy.setPlaceholderImage(placeholder)
        val request = uri?.let {
            ImageRequestBuilder.newBuilderWithSource(it).apply {
                if (width > 0 && height > 0) resizeOptions = ResizeOptions(width, height)
            }.build()
        }
        controller = Fresco.newDraweeControllerBuilder()
            .setOldController(controller)
            .setImageRequest(request)
            .setControllerListener(listener)
            .build()
    }
}
