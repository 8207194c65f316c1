/*
 * Gives an Activity the outbound home screen's pager and tab layout, each found by id on every
 * read.
 */
package kotlinx.android.synthetic.main.document_activity_home_outbounds

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import cn.meldeno.sigap.module.document.R
import com.angcyo.tablayout.DslTabLayout

val Activity.vpOutBounds: ViewPager get() = findViewById(R.id.vpOutBounds)
val Activity.tabLayoutOutBounds: DslTabLayout get() = findViewById(R.id.tabLayoutOutBounds)
