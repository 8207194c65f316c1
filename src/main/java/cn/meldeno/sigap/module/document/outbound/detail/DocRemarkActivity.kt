/*
 * Lets the user type a remark, a return reason or a discard reason, with the `from` extra choosing
 * the title, hint and length limit (100, 50 or 150 characters). Extras are injected in onCreate
 * before setupUi reads them. When gwId is given, the text is kept as a draft in an MMKV store
 * keyed by mode and gwId. The left button saves the draft and closes; the right button clears the
 * draft and returns non-empty text as "result" with RESULT_OK. The confirm label is white only
 * while the input is non-empty.
 */
package cn.meldeno.sigap.module.document.outbound.detail

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.core.content.ContextCompat

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.module.document.databinding.DocumentActivityRemarkLayoutBinding
import cn.meldeno.sigap.ui.extensions.bindClicks
import cn.meldeno.sigap.ui.extensions.limitLength

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV

@Route(path = "/document/remark")
class DocRemarkActivity : BaseViewBindingActivity<DocumentActivityRemarkLayoutBinding>() {

    @Autowired(name = "content")
    @JvmField
    var content: String? = null

    @Autowired(name = "from")
    @JvmField
    var from : Int = MODE_REMARK

    @Autowired(name = "gwId")
    @JvmField
    var gwId: String? = null

    /**
     * Assigned only when gwId is non-null, so every use first checks isInitialized.
     */
    private lateinit var mmkv: MMKV
    private var draftKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupUi, which reads from, content and gwId.
        ARouter.getInstance().inject(this)
        setupUi()
    }

    private fun setupUi() {
        val binding = this.binding
        binding.titleBar.updateRightTitle("确定")

        // 根据模式设置UI
        when (from) {
            //默认是备注模式
            MODE_REMARK -> {
                binding.titleBar.setTitle("备注")
                binding.etRemarkInput.hint = "请输入备注..."
                binding.etRemarkInput.limitLength(100)
            }

            MODE_REJECT -> {
                binding.titleBar.setTitle("登记退回")
                binding.etRemarkInput.hint = "请输入退回意见..."
                binding.etRemarkInput.limitLength(50)
            }

            MODE_DISCARD -> {
                binding.titleBar.setTitle("作废原因")
                binding.etRemarkInput.hint = "请输入作废原因（150字）"
                binding.etRemarkInput.limitLength(150)
            }
        }

        // Confirm clicks are bound to the activity's scope.
        binding.titleBar.rightView?.bindClicks(scopeProvider())?.subscribe { confirm(binding) }

        // 左侧按钮保存草稿
        binding.titleBar.leftView?.setOnClickListener {
            saveDraftAndExit(binding)
        }

        // 监听文本变化更新颜色
        binding.etRemarkInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each edit recolors the confirm label.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmColor(s.toString())
            }
        })

        // 初始化内容
        if (!content.isNullOrEmpty()) {
            binding.etRemarkInput.setText(content)
        }

        gwId?.let {
            mmkv = MMKV.mmkvWithID("doc_remark_draft")
            // For example, from 2 and gwId "abc" give "2-abc", so each mode of each document keeps
            // its own draft.
            draftKey = "$from-$gwId"
            val draftContent = mmkv.decodeString(draftKey , "")
            // A saved draft replaces any injected content.
            if (!draftContent.isNullOrEmpty()) {
                binding.etRemarkInput.setText(draftContent)
                updateConfirmColor(draftContent)
            }
        }
    }

    private fun confirm(binding: DocumentActivityRemarkLayoutBinding) {
        // 没有 gwId 时不存在草稿存储
        if (::mmkv.isInitialized) {
            // The draft is removed even when the text turns out empty.
            mmkv.removeValueForKey(draftKey)
        }
        val text = binding.etRemarkInput.text.toString()
        // Empty text returns nothing and leaves the screen open.
        if (text.isNotEmpty()) {
            // 将内容返回前一页
            val intent = Intent().apply { putExtra("result", text) }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun saveDraftAndExit(binding: DocumentActivityRemarkLayoutBinding) {
        val text = binding.etRemarkInput.text.toString()
        if (::mmkv.isInitialized) {
            // Even empty text is stored, overwriting any earlier draft.
            mmkv.encode(draftKey , text)
        }
        // 直接退出，不弹确认框
        finish()
    }

    private fun updateConfirmColor(text: String) {
        // Only the color changes; the button stays clickable, and confirm itself guards against
        // empty text.
        val color = if (text.isNotEmpty()) cn.meldeno.sigap.common.R.color.common_color_ffffff
        else cn.meldeno.sigap.common.R.color.common_color_transparent_fff
        binding.titleBar.rightView?.setTextColor(ContextCompat.getColor(this, color))
    }

    companion object {

        const val TITLE_TAG = "公文.备注"

        const val TITLE_TEXT = "公文备注"

        // 模式常量
        const val MODE_REMARK = 1
        const val MODE_REJECT = 2
        const val MODE_DISCARD = 3
    }
}
