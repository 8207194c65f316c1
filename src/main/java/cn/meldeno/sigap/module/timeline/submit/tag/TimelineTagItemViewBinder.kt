package cn.meldeno.sigap.module.timeline.submit.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.ui.extensions.clicks
import com.drakeet.multitype.ItemViewBinder
import java.util.Collections
import java.util.IdentityHashMap

/**
 * One topic in the picker; a tap toggles it. Topics among [selectedTags] start checked.
 */
class TimelineTagItemViewBinder(private val selectedTags: List<TimelineTag>) :
    ItemViewBinder<TimelineTag, AutoDisposeViewHolder>() {

    /** The topics already shown once, so a topic unchecked by the user stays unchecked. */
    private val shown = Collections.newSetFromMap(IdentityHashMap<TimelineTag, Boolean>())

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        AutoDisposeViewHolder(inflater.inflate(R.layout.timeline_item_submit_tag_list_item, parent, false))

    override fun onBindViewHolder(holder: AutoDisposeViewHolder, item: TimelineTag) {
        if (shown.add(item) && selectedTags.any { it.id == item.id }) item.isSelected = true
        val box = holder.itemView as CheckBox
        box.text = item.title
        box.isChecked = item.isSelected
        box.clicks(holder).subscribe { item.isSelected = box.isChecked }
    }
}
