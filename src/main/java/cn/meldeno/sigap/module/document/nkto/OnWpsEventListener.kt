/*
 * Callbacks a host implements to supply its Activity, receive progress updates and learn which
 * attachment was selected.
 */
package cn.meldeno.sigap.module.document.nkto

import android.app.Activity
import cn.meldeno.sigap.common.attachment.Attachment

interface OnWpsEventListener {

    fun getHostActivity(): Activity

    fun onProgressChanged(progress: Float)

    fun onAttachmentSelected(attachment: Attachment)

}
