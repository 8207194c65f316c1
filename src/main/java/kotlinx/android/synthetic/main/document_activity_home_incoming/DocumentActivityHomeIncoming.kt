/*
 * Gives an Activity the incoming home screen's pager and tab layout, each looked up by id on every
 * read.
 */
package kotlinx.android.synthetic.main.document_activity_home_incoming

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import cn.meldeno.sigap.module.document.R
import com.angcyo.tablayout.DslTabLayout

val Activity.vpInComing: ViewPager get() = findViewById(R.id.vpInComing)
val Activity.tabLayoutInComing: DslTabLayout get() = findViewById(R.id.tabLayoutInComing)
