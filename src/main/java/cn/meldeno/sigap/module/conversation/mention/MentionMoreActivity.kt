/*
 * Shows the members already picked for a mention, so the user can drop some before returning the
 * rest. It reuses the forward screen's layout with its search field hidden. The list comes in as a
 * serializable "data" extra and goes back as a parcelable "data" extra with RESULT_OK when the
 * title bar's right action is tapped. A tap on a row removes that member from the local copy.
 */
package cn.meldeno.sigap.module.conversation.mention

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.ui.titlebar.TitleBar

/** All the members picked to mention; a tap drops one, "完成" hands the rest back as "data". */
class MentionMoreActivity : BaseActivity() {
    /**
     * A local mutable copy; removals change only this list until it is returned.
     */
    private lateinit var users: ArrayList<SimpleUserInfo>

    override fun getLayoutId(): Int = R.layout.activity_forward

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        users = ArrayList(intent.getSerializableExtra("data") as? List<SimpleUserInfo> ?: emptyList())
        // The reused layout carries a search field that this screen has no use for.
        findViewById<TextView>(R.id.tvForwardSearch).visibility = android.view.View.GONE
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(getString(R.string.im_mention_picked))
            updateRightTitle(getString(R.string.im_done))
            // If the title bar has no right view, nothing sets the result.
            rightView?.setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", users))
                finish()
            }
        }
        findViewById<RecyclerView>(R.id.forwardRecyclerView).let { list ->
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = users.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_forward_conversation, parent, false)) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    holder.itemView.findViewById<TextView>(R.id.tvForwardName).text = users[position].name
                    holder.itemView.setOnClickListener {
                        // The position is read at click time, because earlier removals shift rows
                        // after they were bound; notifyDataSetChanged then rebinds them all.
                        users.removeAt(holder.bindingAdapterPosition)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
