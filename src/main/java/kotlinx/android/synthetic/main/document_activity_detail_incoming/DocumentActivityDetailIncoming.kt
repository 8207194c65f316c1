/*
 * Reads the incoming detail screen's views from an Activity by id, with a fresh findViewById on
 * every access. Each read is cast to the declared type, including the imported pager, tab layout
 * and refresh layout classes.
 */
package kotlinx.android.synthetic.main.document_activity_detail_incoming

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.ui.widget.NoScrollViewPager
import com.angcyo.tablayout.DslTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Activity.btnBack: View get() = findViewById(R.id.btnBack)
/**
 * The view under this id must be a NoScrollViewPager, or the read fails.
 */
val Activity.vpContent: NoScrollViewPager get() = findViewById(R.id.vpContent)
val Activity.headerTabLayout: DslTabLayout get() = findViewById(R.id.headerTabLayout)
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.layoutWithdraw: View get() = findViewById(R.id.layoutWithdraw)
val Activity.tvErr: TextView get() = findViewById(R.id.tvErr)
val Activity.btnContent: TextView get() = findViewById(R.id.btnContent)
val Activity.btnJump: View get() = findViewById(R.id.btnJump)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
