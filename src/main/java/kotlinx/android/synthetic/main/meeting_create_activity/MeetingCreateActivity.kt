/*
 * Gives an Activity the tvMeetingOrg text view, looked up by id on each read.
 */
package kotlinx.android.synthetic.main.meeting_create_activity

import android.app.Activity
import android.widget.TextView
import cn.meldeno.sigap.module.meeting.R

val Activity.tvMeetingOrg: TextView get() = findViewById(R.id.tvMeetingOrg)
