/*
 * Lets the user tick people from their unit's connector list and returns the ticked ones. Picks
 * start from the "selected" extra. The list comes from MeetingRepo.orgConnectors for the signed-in
 * user's orgId and is drawn as one CheckBox per person. Tapping the title bar's right view ends
 * the screen with the picks in "datas".
 */
package cn.meldeno.sigap.module.meeting.receiving

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.meeting.MeetingRepo
import cn.meldeno.sigap.module.meeting.R
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import timber.log.Timber
import javax.inject.Inject

/**
 * Picks a meeting's connectors among the meeting connectors of the user's unit; starts from the
 * extra "selected" and hands the picked people back as "datas".
 */
class MeetingConnectorActivity : BaseActivity() {

    @Inject
    lateinit var meetingRepo: MeetingRepo

    @Inject
    lateinit var me: UserMe

    /**
     * Picks are keyed by userId, so a person found both in the extra and in the list counts once;
     * the map keeps insertion order, which becomes the order of the result.
     */
    private val picked = mutableMapOf<String, UserInformation>()

    override fun getLayoutId(): Int = R.layout.meeting_activity_connector

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("selected") as? List<UserInformation>)?.forEach { picked[it.userId] = it }
        val list = findViewById<LinearLayout>(R.id.connectorList)
        meetingRepo.orgConnectors(me.orgId)
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({ people ->
                people.forEach { person ->
                    list.addView(CheckBox(this).apply {
                        text = person.name
                        isChecked = person.userId in picked
                        // isChecked is set before this listener is attached, so the initial state
                        // does not fire it; afterwards, ticking adds the person by userId and
                        // unticking removes them.
                        setOnCheckedChangeListener { _, checked ->
                            if (checked) picked[person.userId] = person else picked.remove(person.userId)
                        }
                    })
                }
            }, Timber::e)
        // A tap before the list arrives still returns the picks taken from the extra.
        findViewById<TitleBar>(R.id.titleBar).rightView?.setOnClickListener {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("datas", ArrayList(picked.values)))
            finish()
        }
    }
}
