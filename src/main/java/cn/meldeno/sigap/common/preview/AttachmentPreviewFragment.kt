/*
 * Shows one attachment's picture in a centred ImageView; the Attachment travels in the fragment
 * arguments, and its name goes to a title bar the host supplies.
 */
package cn.meldeno.sigap.common.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import cn.meldeno.sigap.base.extras.args
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.bumptech.glide.Glide

/**
 * Previews a media attachment (a picture or a video's cover) from its link, titled with its name.
 */
class AttachmentPreviewFragment : Fragment() {

    private var attachmentArgs by args<Attachment>()
    private var titleBar: TitleBar? = null

    /**
     * Must be called before the view is created: onCreateView sets the title only once, so a later
     * binding leaves the title unset.
     */
    fun bindTitleBar(titleBar: TitleBar) {
        this.titleBar = titleBar
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(requireContext()).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        // With no attachment in the arguments, the view stays empty and the title is left as it
        // was.
        attachmentArgs?.let { attachment ->
            titleBar?.setTitleText(attachment.name)
            // A local URI, when present, takes priority over the server link, so a file still on
            // the device is shown from there.
            Glide.with(this).load(attachment.localUri ?: attachment.link).into(image)
        }
        return image
    }

    companion object {
        fun newInstance(attachment: Attachment): AttachmentPreviewFragment =
            AttachmentPreviewFragment().apply { attachmentArgs = attachment }
    }
}
