/*
 * A one-item vlayout adapter for editing a third-party link entry with a title, a link and a cover
 * image. Binding shows either an add icon or the cover from coverUri and sets the retry view's
 * visibility. It then subscribes to text changes and clicks, each tied to the holder's AutoDispose
 * scope. Text edits are written back into title and link, and clicks go to the two constructor
 * callbacks. The callers set coverUri and retryVisible, which appear only when the item is next
 * bound.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleItemType
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.extensions.show
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.uber.autodispose.autoDispose

internal class ExerciseCycleThirdLinkEditAdapter constructor(private val onAlbumSelect: () -> Unit,
                                                             private val onCoverUploadRetry: () -> Unit) : DelegateAdapter.Adapter<ThirdLinkEditViewHolder>() {
    /**
     * Read only in onBindViewHolder, where it sets the visibility of the cover retry view.
     */
    var retryVisible: Boolean = false

    /**
     * Kept in step with the title edit by the bind-time subscription; becomes "" when the editable
     * is null.
     */
    var title = ""

    /**
     * Kept in step with the link edit in the same way as title; becomes "" when the editable is
     * null.
     */
    var link = ""

    /**
     * When null, bind shows the add icon and hides the cover layout; otherwise the cover image
     * loads this URI as a string.
     */
    var coverUri: Uri? = null

    private fun updateTitle(event: TextViewAfterTextChangeEvent) {
        title = event.editable?.toString() ?: ""
    }

    private fun updateLink(event: TextViewAfterTextChangeEvent) {
        link = event.editable?.toString() ?: ""
    }

    private fun onCoverRetryClick() {
        onCoverUploadRetry()
    }

    private fun onAlbumClick() {
        onAlbumSelect()
    }

    override fun onBindViewHolder(holder: ThirdLinkEditViewHolder, position: Int) {
        if (coverUri == null) {
            holder.addIcon.show()
            holder.coverLayout.hide()
        } else {
            holder.addIcon.hide()
            holder.coverLayout.show()
            holder.coverImage.setImageURI(coverUri.toString())
        }
        holder.coverRetryView.setVisible(retryVisible)
        // Each subscription is scoped to the holder through autoDispose, so its lifetime follows
        // the holder's scope and not the adapter's.
        holder.titleEdit.afterTextChangeEvents()
                .autoDispose(holder)
                .subscribe {
                    updateTitle(it)
                }
        holder.linkEdit.afterTextChangeEvents()
                .autoDispose(holder)
                .subscribe {
                    updateLink(it)
                }
        holder.coverRetryView.clicks()
                .autoDispose(holder)
                .subscribe {
                    onCoverRetryClick()
                }
        holder.addCoverLayout.clicks()
                .autoDispose(holder)
                .subscribe {
                    onAlbumClick()
                }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThirdLinkEditViewHolder {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        return ThirdLinkEditViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_third_edit_layout, parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        // The fixed type for the only item, so it is recycled only with holders of the same type.
        return ExerciseCycleItemType.SUBMIT_CONTENT_EDIT.value
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Lays out the single item alone; with getItemCount returning 1, position is always 0.
        return SingleLayoutHelper()
    }

    override fun getItemCount() = 1
}
