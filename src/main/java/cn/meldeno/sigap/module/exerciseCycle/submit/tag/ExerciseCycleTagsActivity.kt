/*
 * Screen that lists exercise tags in a wrapping flex layout and returns the checked tags as its
 * result. The screen fills the list from the cached tags first, then from the presenter's fresh
 * load, and both paths pass through showTags. Tags selected earlier arrive through the intent and
 * seed the shared selection list that the item binder mutates.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit.tag

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import cn.meldeno.sigap.base.common.getList
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.databinding.ExerciseActivityTagsBinding
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleTagContract

import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson

import dagger.android.AndroidInjection

import javax.inject.Inject
import javax.inject.Named

class ExerciseCycleTagsActivity :
    BaseViewBindingMVPActivity<ExerciseActivityTagsBinding, ExerciseCycleTagContract.View, ExerciseCycleTagPresenter>(),
    ExerciseCycleTagContract.View {

    @Inject
    @Named("user-preferences")
    lateinit var userSP: SharedPreferences

    @Inject
    lateinit var gson: Gson

    /**
     * The adapter wraps this same list, so showTags edits it in place instead of replacing it.
     */
    private val tags = mutableListOf<ExerciseCycleTag>()
    private val adapter = MultiTypeAdapter(tags)
    /**
     * The list starts empty and is replaced in onCreate before the binder receives it.
     */
    private var selectedTags = mutableListOf<ExerciseCycleTag>()

    override fun showTags(tags: List<ExerciseCycleTag>) {
        this.tags.clear()
        this.tags.addAll(tags)
        this.adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the usual order for dagger-android activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The list is reassigned here, ahead of the binder's construction, because the binder
        // keeps this reference, and reassigning it later would leave the binder with a stale list.
        selectedTags = intent.getParcelableArrayListExtra(TagActivityResultContract.resultKey) ?: mutableListOf()
        (binding.rvTags).apply {
            layoutManager =
                FlexboxLayoutManager(this@ExerciseCycleTagsActivity).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                }
        }

        with(binding.rvTags) {
            adapter =
                this@ExerciseCycleTagsActivity.adapter.apply {
                    register(ExerciseCycleTag::class.java, ExerciseCycleTagItemViewBinder(selectedTags))
                }
        }

        // The cached tags are shown at once, and presenter.loadTags below replaces them when the
        // fresh load arrives.
        showTags(
            CoreComponentHolder.coreComponent.sharedPreferences().getList(
                "exerciseCycle_tags",
                ExerciseCycleTag::class,
                listOf(),
                gson
            )
        )
        // Tapping the title bar's right view confirms the choice and closes the screen.
        binding.titleBar.rightView?.setOnClickListener {
            returnSelectedTags()
        }
        presenter.loadTags(scopeProvider)
    }

    /**
     * The result comes from the displayed tags whose checked flag is true, not from selectedTags.
     * A back press without this call returns no RESULT_OK.
     */
    private fun returnSelectedTags() {
        Intent().apply {
            putParcelableArrayListExtra(
                TagActivityResultContract.resultKey,
                ArrayList(tags.filter { it.checked })
            )
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }
}
