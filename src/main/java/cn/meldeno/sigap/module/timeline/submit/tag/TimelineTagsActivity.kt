/*
 * Lets the user pick timeline tags and returns the picks to the caller. On creation it reads the
 * preselected tags passed in under key_selected, lays the tags out in wrapping rows, shows the
 * cached tag list at once and then asks the presenter to load tags. showTags refills the same list
 * the adapter holds. Tapping the title bar's right view sends back every tag whose isSelected flag
 * is set, under that same key, with RESULT_OK.
 */
package cn.meldeno.sigap.module.timeline.submit.tag

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import cn.meldeno.sigap.base.common.getList
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.databinding.TimelineActivityTagsBinding
import cn.meldeno.sigap.module.timeline.submit.TimelineTagContract
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import dagger.android.AndroidInjection
import javax.inject.Inject
import javax.inject.Named

/**
 * 动态标签选择页面
 */
class TimelineTagsActivity : BaseViewBindingMVPActivity<TimelineActivityTagsBinding, TimelineTagContract.View, TimelineTagPresenter>(),
  TimelineTagContract.View {

  @Inject lateinit var gson: Gson
  @Inject @Named("user-preferences") lateinit var userSP: SharedPreferences

  private val tags: MutableList<TimelineTag> = mutableListOf()
  /**
   * The adapter keeps this exact list instance, so showTags must clear and refill it rather than
   * assign a new list.
   */
  private val adapter = MultiTypeAdapter(tags)

  private var selectedTags: List<TimelineTag> = mutableListOf()

  private fun submitSelection(){
    val resultIntent = Intent()
    resultIntent.putParcelableArrayListExtra("key_selected", ArrayList(tags.filter { it.isSelected }))
    setResult(Activity.RESULT_OK, resultIntent)
    finish()
  }

  override fun showTags(tags: List<TimelineTag>) {
    this.tags.clear()
    this.tags.addAll(tags)
    adapter.notifyDataSetChanged()
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    // Injection runs before super.onCreate so the injected fields are already set when the base
    // class's onCreate runs.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState)
    // With no extra, no tag counts as preselected.
    selectedTags = intent.getParcelableArrayListExtra<TimelineTag>("key_selected")?:mutableListOf()

    val manager = FlexboxLayoutManager(this)
    manager.flexDirection = FlexDirection.ROW
    manager.flexWrap = FlexWrap.WRAP
    binding.rvTags.layoutManager  = manager

    adapter.register(TimelineTag::class.java, TimelineTagItemViewBinder(selectedTags)) // 关联数据类型和视图
    binding.rvTags.adapter = adapter

    val cacheTags = CoreComponentHolder.coreComponent.sharedPreferences().getList("timeline_tags", TimelineTag::class, emptyList(), gson)
    showTags(cacheTags)
    binding.titleBar.rightView?.setOnClickListener { submitSelection() }
    presenter.loadTags(scopeProvider)
  }

}
