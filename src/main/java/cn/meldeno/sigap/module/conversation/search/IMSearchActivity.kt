/*
 * Runs the IM search screen. A text field feeds a debounced keyword into three pager fragments,
 * and a title bar switches selection modes and forwards chosen messages. Route arguments set the
 * mode, the forward list and the payload before any view is built. Each accepted keystroke goes
 * into a PublishSubject and is debounced before refreshFragmentKeyword sends the trimmed text to
 * the pages. What a title click does depends on three things together: the mode field, the shared
 * SelectPicker state and the current right-title label.
 */
package cn.meldeno.sigap.module.conversation.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.module.conversation.forward.SelectPicker
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.module.igsim.databinding.ActivityImSearchBinding
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.getColorCompat
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.show
import cn.meldeno.sigap.ui.extensions.showIf
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import cn.wildfirechat.message.Message

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.lihang.ShadowLayout
import com.tencent.mm.opensdk.utils.Log
import com.uber.autodispose.AutoDispose

import dagger.android.AndroidInjection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

@Route(path = "/im/search")
class IMSearchActivity : BaseViewBindingActivity<ActivityImSearchBinding>() {

    /**
     * These are the values of searchMode. modeNormal hides the title bar and the forward layout,
     * and the other two show the title bar.
     */
    companion object {
        const val modeNormal = 0
        const val modeMulti = 1
        const val modeSingle = 2
    }


    /**
     * ARouter.inject in onCreate fills these Autowired fields from the route extras under these
     * keys. A field keeps its default when its extra is absent.
     */
    @Autowired(name = "forward_message_payload")
    @JvmField
    var messagePayload: ForwardPayload? = null

    @Autowired(name = "forward_message_list")
    @JvmField
    var forwardMsgList: java.util.ArrayList<Message>? = null


    /**
     * Title clicks change this at runtime, and notifyFragmentsModeChanged sends the new value to
     * pages that already exist.
     */
    @Autowired(name = "search_mode")
    @JvmField
    var searchMode: Int = modeNormal


    /**
     * Holds the last accepted input, trimmed. refreshFragmentKeyword reads it when the debounce
     * fires.
     */
    var searchText: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // Route fields are injected first so that setupViews and the page factory see the routed
        // searchMode and forward list. Dagger injection runs before super.onCreate, as
        // AndroidInjection requires.
        ARouter.getInstance().inject(this)

        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Log.d("tag_id", "----------------输入框搜索选择1")
        setupViews()
    }


    private fun setupViews() {

        refreshTitleBar()

        binding.titleBar.getRightView()?.let {
            it.clicks(scopeProvider)?.subscribe {
                onRightTitleClicked(this,it)
            }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener{
            onCancelClicked(this,it)
        }

        // Each page is built from its index, the mode at creation time, the forward list and the
        // payload's secret flag, which is false when there is no payload.
        findViewById<ViewPager>(R.id.vpSearch).let {
            it.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = 3
                override fun getItem(position: Int): Fragment {
                    return IMSearchFragment.newInstance(position, searchMode, forwardMsgList,messagePayload?.isSecret() ?:false)
                }
            }
            // Links the tab layout to the pager so that tab taps and swipes stay in step.
            ViewPager1Delegate.install(it, findViewById(R.id.tabLayout))
        }
        // The subscription must come before the text listener is attached, because a
        // PublishSubject drops values emitted while nothing is subscribed.
        subscribeTextChanges()
        findViewById<AppCompatEditText>(R.id.edtInput).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The outline colour and the clear button follow whether the field has any text.
                if (s.isNullOrEmpty()) {
                    findViewById<ShadowLayout>(R.id.slSearch).setStrokeColor(findViewById<ShadowLayout>(R.id.slSearch).getColorCompat(R.color.common_color_f5f6f7))
                    findViewById<ImageView>(R.id.ivClean).hide()
                } else {
                    findViewById<ShadowLayout>(R.id.slSearch).setStrokeColor(findViewById<ShadowLayout>(R.id.slSearch).getColorCompat(R.color.common_color_1845bf))
                    findViewById<ImageView>(R.id.ivClean).show()
                }
                // Whitespace-only input is ignored, so typing "  " emits nothing while " ab "
                // emits "ab". Clearing the field emits an empty string, which resets the search.
                if (s.toString().isEmpty() || s.toString().trim().isNotEmpty()) {
                    searchText = s.toString().trim()
                    textChangeSubject.value.onNext(searchText)
                }
            }

        })
        findViewById<ImageView>(R.id.ivClean).setOnClickListener{
            onClearClicked(this,it)
        }
    }

    //编辑 右上角
    private fun onRightTitleClicked(activity: IMSearchActivity,it: Unit) {
        // The branch is chosen by a substring of the current label, so the label acts as state.
        // The !! throws if there is no right title. A label containing neither 单 nor 多, such as
        // 确定(2), forwards the selected list along with forwardMsgList, and does nothing when that
        // list is null.
        val rightTitle = binding.titleBar.getRightTitle()!!
        if(rightTitle.contains("单")){
            binding.titleBar.updateRightTitle("多选")
            activity.searchMode = modeMulti
            SelectPicker.setSelectMode(true)
            activity.notifyFragmentsModeChanged()
        }else if(rightTitle.contains("多")){
            binding.titleBar.updateRightTitle("单选")
            activity.searchMode = modeSingle
            SelectPicker.setSelectMode(false)
            activity.notifyFragmentsModeChanged()
        }else{
            activity.forwardMsgList?.let {list->
                val isSecret = activity.messagePayload?.isSecret() ?: false
                SelectPicker.forwardMessages(activity,SelectPicker.getSelectedList(),list,isSecret)
            }
        }
    }

    //取消 按钮
    private fun onCancelClicked(activity: IMSearchActivity,it: View) {
        activity.finish()
    }

    //清空输入框
    private fun onClearClicked(activity: IMSearchActivity,it: View) {
        activity.findViewById<AppCompatEditText>(R.id.edtInput).setText("")
    }

    private fun refreshTitleBar() {
        // This is called only from setupViews, so it reflects the routed mode. Any mode other than
        // 0 or 1 falls into the last branch.
        if (searchMode == modeNormal) {
            binding.titleBar.hide()
            binding.forwardLayout.hide()
        } else if(searchMode == modeMulti){
            binding.titleBar.show()
            binding.titleBar.getRightView()?.let { right ->
                right.text ="多选"
            }
            binding.forwardLayout.hide()
        }else{
            binding.titleBar.show()
            // For example, 3 selected items show the forward layout with the label 确定(3), and 0
            // selected items hide the layout and show 单选.
            val queueSize = SelectPicker.getSelectedCount()
            binding.forwardLayout.showIf(queueSize>0)
            if(queueSize>0){
                binding.titleBar.getRightView()?.let { right ->
                    right.text = "确定($queueSize)"
                }
                binding.forwardLayout.refresh()
            }else{
                binding.titleBar.getRightView()?.let { right ->
                    right.text = "单选"
                }
            }
        }
    }

    private fun refreshFragmentKeyword() {
        val pager = findViewById<ViewPager>(R.id.vpSearch)
        // instantiateItem returns the fragment the FragmentManager already holds for an index or
        // creates one through getItem, so every page is visited. Pages reporting isInactive are
        // skipped.
        val count = pager.adapter?.count ?: 0
        for (i in 0 until count) {
            val fragment = pager.adapter
                ?.instantiateItem(pager, i) as? IMSearchFragment
            if (fragment != null && !fragment.isInactive()) {
                fragment.search(searchText)
            }
        }
    }

    /**
     * The subject is created on first access to value, which happens in subscribeTextChanges.
     */
    private val textChangeSubject: Lazy<PublishSubject<String>> = lazy {
        PublishSubject.create<String>()
    }

    private fun subscribeTextChanges() {
        // Typing a, ab and abc within 500 ms gives one search, for abc. Results are handled on the
        // main thread, and the subscription is disposed through scopeProvider.
        textChangeSubject.value.debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).`as`(
            AutoDispose.autoDisposable(scopeProvider)
        ).subscribe({
            onSearchDebounced(this,it)
        },{
            onSubscribeError(it)
        })
    }
    private fun onSearchDebounced(activity: IMSearchActivity, it: String) {
        activity.refreshFragmentKeyword()
    }


    /**
     * The throwable is only logged, and under Rx rules the stream ends after onError.
     */
    private fun onSubscribeError(it: Throwable) {
        it.printStackTrace()
    }


    /**
     * Sends the current searchMode to every page, creating any page that does not exist yet, in
     * the same way as refreshFragmentKeyword.
     */
    private fun notifyFragmentsModeChanged() {
        val pager = findViewById<ViewPager>(R.id.vpSearch)
        val count = pager.adapter?.count ?: 0
        for (i in 0 until count) {
            val fragment = pager.adapter
                ?.instantiateItem(pager, i) as? IMSearchFragment
            fragment?.updateSearchMode(searchMode)
        }
    }

    /**
     * Valid indexes are 0 to 2, matching getCount.
     */
    fun selectPage(i: Int) {
        findViewById<ViewPager>(R.id.vpSearch).setCurrentItem(i)
    }

    /**
     * Mirrors the last branch of refreshTitleBar but uses updateRightTitle, then sends searchMode
     * to every page again. For example, a count of 2 gives 确定(2), and 0 hides the forward layout.
     */
    fun updateSelectedCount(queueSize: Int) {
        binding.forwardLayout.showIf(queueSize>0)
        if(queueSize>0){
            binding.titleBar.updateRightTitle("确定($queueSize)")
            binding.forwardLayout.refresh()
        }else{
            binding.titleBar.updateRightTitle("单选")
        }
        notifyFragmentsModeChanged()
    }

    override fun initImmersionBar() {
        // In either selection mode the status bar takes the primary colour with light icons.
        // Normal mode uses white with dark icons.
        ImmersionBar.with(this)
            .statusBarColor(if (searchMode != modeNormal) R.color.commonPrimaryColor else R.color.white)
            .statusBarDarkFont(searchMode == modeNormal)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .fitsSystemWindows(true)
            .init()
    }
}
