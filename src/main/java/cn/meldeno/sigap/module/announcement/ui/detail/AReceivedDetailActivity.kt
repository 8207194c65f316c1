/*
 * Lists who received an announcement the user sent and whether each has read it. onCreate sets up
 * the list, then asks the presenter for the receivers of the "id" extra. The presenter answers
 * through showReceivers, which swaps in the whole list.
 */
package cn.meldeno.sigap.module.announcement.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.announcement.R
import cn.meldeno.sigap.module.announcement.data.AnnouncementReceiver
import cn.meldeno.sigap.module.announcement.ui.AReceivedDetailContract
import cn.meldeno.sigap.module.announcement.ui.binders.ADViewHolder
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import dagger.android.AndroidInjection

/** Who received the announcement "id" that the user sent, and who has read it. */
class AReceivedDetailActivity : BaseMVPActivity<AReceivedDetailContract.View, AReceivedPresenter>(),
    AReceivedDetailContract.View {

    /**
     * One adapter lives for the activity's whole life; its only item type is the receiver.
     */
    private val adapter = MultiTypeAdapter()

    override fun getLayoutId(): Int = R.layout.announcement_received_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the presenter is set before it is used below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        title = getString(R.string.announcement_received)
        // The binder is registered before any items arrive, since MultiType needs a binder for
        // each item class it shows.
        adapter.register(AnnouncementReceiver::class.java, ReceiverBinder())
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // A missing id becomes an empty string and is still sent to the presenter.
        presenter.loadReceivers(intent.getStringExtra("id").orEmpty(), scopeProvider)
    }

    override fun showReceivers(receivers: List<AnnouncementReceiver>) {
        adapter.items = receivers
        // The whole list is replaced, so every row is redrawn.
        adapter.notifyDataSetChanged()
    }

    private class ReceiverBinder : ItemViewBinder<AnnouncementReceiver, ADViewHolder>() {
        /**
         * Reuses the announcement content row: the label holds the user name and the hint holds
         * the read state.
         */
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            ADViewHolder(inflater.inflate(R.layout.announcement_item_content, parent, false))

        override fun onBindViewHolder(holder: ADViewHolder, item: AnnouncementReceiver) {
            holder.text(R.id.tvLabel).text = item.userName
            // Only "1" counts as read; any other value, null included, shows as unread.
            holder.text(R.id.tvHint).text = if (item.isRead == "1") "已阅" else "未阅"
        }
    }
}
