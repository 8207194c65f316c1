/*
 * Caches the views that ExerciseCycleThirdLinkEditAdapter binds. The add icon is shown when no
 * cover is set, and the cover layout and image when one is. It also holds the title and link edits
 * and a retry view, and its AutoDispose base scopes the adapter's subscriptions.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.ui.widget.AsyncImageView

class ThirdLinkEditViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
    val addIcon: ImageView = itemView.findViewById(R.id.ivAdd)
    val addCoverLayout: View = itemView.findViewById(R.id.layoutAddCover)
    val titleEdit: EditText = itemView.findViewById(R.id.edtTitle)
    val linkEdit: EditText = itemView.findViewById(R.id.edtLink)
    val coverLayout: View = itemView.findViewById(R.id.layoutCover)
    val coverImage: AsyncImageView = itemView.findViewById(R.id.ivCover)
    val coverRetryView: View = itemView.findViewById(R.id.tvCoverRetry)
}
