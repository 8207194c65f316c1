/*
 * Shows a read-only list of attending users that arrives through an Intent extra. start() puts the
 * list under the USERS key, and onCreate reads it back into the backing list. Only then does
 * onCreate attach a MultiTypeAdapter, which draws each UserInformation with AttendUserItemBinder.
 */
package cn.meldeno.sigap.module.meeting.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.databinding.MeetingDeptAttendUserActivityBinding
import cn.meldeno.sigap.module.meeting.list.hold.AttendUserItemBinder
import com.drakeet.multitype.MultiTypeAdapter
import java.util.ArrayList

class MeetDeptAttendUserActivity : BaseViewBindingActivity<MeetingDeptAttendUserActivityBinding>() {


    /**
     * The adapter wraps this same list instance, so whatever it holds is what the RecyclerView
     * shows.
     */
    private val users = ArrayList<Any>()

    private val adapter = MultiTypeAdapter(users).apply {
        register(UserInformation::class.java, AttendUserItemBinder())
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent or the extra is missing, the list is empty and nothing is shown.
        val userList = intent?.getParcelableArrayListExtra<UserInformation>(USERS) ?: arrayListOf()
        users.clear()
        users.addAll(userList)
        // The list is filled before the adapter is attached, so no change notification is needed.
        setupRecyclerView()

    }

    companion object {
        private const val USERS = "users"

        @JvmStatic
        fun start(context: Context, users: ArrayList<UserInformation>) {
            val intent = Intent(context, MeetDeptAttendUserActivity::class.java).apply {
                putParcelableArrayListExtra(USERS, users)
            }
            context.startActivity(intent)
        }
    }
}
