/*
 * Activity extensions over the timeline tag layout, with the same names and view types as the
 * exercise tag package but ids from the R class imported here. Each read calls findViewById again
 * and casts to the declared type, so a mismatched view class at an id fails when the property is
 * read.
 */
package kotlinx.android.synthetic.main.timeline_activity_tag_timeline

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

// The views of timeline_activity_tag_timeline that TagTimelineActivity reaches by their ids.

val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)

val Activity.collapsingToolbarLayout: CollapsingToolbarLayout get() = findViewById(R.id.collapsingToolbarLayout)

val Activity.titleBar: TitleBar get() = findViewById(R.id.titleBar)

val Activity.ivTag: ImageView get() = findViewById(R.id.ivTag)

val Activity.tvTag: TextView get() = findViewById(R.id.tvTag)

val Activity.tvContent: TextView get() = findViewById(R.id.tvContent)

val Activity.btnExpand: ImageView get() = findViewById(R.id.btnExpand)
