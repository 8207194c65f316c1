/*
 * Shows a group's notice and, for admins, lets them edit and publish it. initViews reads the group
 * id, notice, time, admin flag, avatar and name from intent extras. It makes the editor and the
 * confirm view usable only by admins and caps input at 2000 characters. Publishing passes the
 * request to a confirmation dialog. onNoticeResult then marks the notice saved, sends it through
 * the IM service provider, returns it as the "publicNotice" result extra and closes. finish is
 * overridden so an admin leaving without a saved notice must confirm first.
 */
package cn.meldeno.sigap.module.group

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.module.igsim.databinding.GroupSetPublishActivityBinding
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.setMaxLength
import cn.meldeno.sigap.ui.extensions.visibleIf
import cn.meldeno.sigap.ui.widget.CommonHintDialog
import com.alibaba.android.arouter.launcher.ARouter
import dagger.android.AndroidInjection

class SetGroupNoticeActivity :
    BaseViewBindingMVPActivity<GroupSetPublishActivityBinding, GroupNoticeModifyContract.View, GroupNoticeModifyPresenter>(),
    GroupNoticeModifyContract.View {

    private lateinit var groupId: String
    private var isAdmin = false

    /**
     * Set only by a successful publish. finish reads it to decide whether to show the quit dialog.
     */
    private var noticeSaved = false

    /**
     * Built on first use and reused for later publish taps.
     */
    private val groupNoticeConfirmDialog: CommonHintDialog by lazy {
        CommonHintDialog(this@SetGroupNoticeActivity, "取消", "发布", "该公告会通知全部群成员，是否发布？")
    }

    private val quitConfirmDialog: CommonHintDialog by lazy {
        CommonHintDialog(this@SetGroupNoticeActivity, "退出", "继续编辑", "退出本次编辑")
    }

    private fun initViews() {
        groupId = intent.getStringExtra("groupId") ?: ""
        val publicNotice = intent.getStringExtra("publicNotice") ?: ""
        val noticeTime = intent.getStringExtra("noticeTime") ?: ""
        isAdmin = intent.getBooleanExtra("isAdmin", false)
        val portrait = intent.getStringExtra("avatar") ?: ""
        val name = intent.getStringExtra("name") ?: ""

        binding.editText.isEnabled = isAdmin
        // Non-admins see the admin info block instead of an editable field and a title-bar action.
        binding.groupAdminInfo.visibleIf(!isAdmin)
        binding.tvNoticeTime.text = noticeTime
        binding.titleBar.rightView?.visibleIf(isAdmin)
        binding.dividerBottom.visibleIf(isAdmin)

        binding.ivHead.load(portrait)
        binding.tvName.text = name
        binding.editText.setText(publicNotice)

        val activity = this

        if (isAdmin) {
            binding.titleBar.post { disableConfirmButton(activity) }
        } else {
            binding.editText.hint = "暂无群公告"
            // A non-admin with no notice sees only the hint, with the admin info and divider
            // hidden.
            if (publicNotice.isEmpty()) {
                binding.groupAdminInfo.gone()
                binding.dividerBottom.gone()
            }
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateConfirmState()
            }
        })

        binding.editText.setMaxLength(2000)

        binding.titleBar.rightView?.setOnClickListener { view -> onConfirmClick(activity, view) }
    }

    private fun disableConfirmButton(activity: SetGroupNoticeActivity) {
        activity.binding.titleBar.rightView?.alpha = 0.5f
        activity.binding.titleBar.rightView?.isEnabled = false
    }

    private fun onConfirmClick(activity: SetGroupNoticeActivity, view: View) {
        activity.binding.editText.text ?: return
        activity.setGroupName()
    }

    private fun updateConfirmState() {
        // Unlike the name screen, blank text such as "   " keeps the confirm view disabled, so
        // publishing is only reachable with visible content.
        if ("${binding.editText.text}".isNotBlank()) {
            binding.titleBar.rightView?.isEnabled = true
            binding.titleBar.rightView?.alpha = 1.0f
        } else {
            binding.titleBar.rightView?.isEnabled = false
            binding.titleBar.rightView?.alpha = 0.5f
        }
    }

    private fun setGroupName() {
        // The notice is read inside the callback passed to showDialog, so it reflects the text at
        // the moment the callback runs.
        groupNoticeConfirmDialog.showDialog {
            val notice = "${binding.editText.text}"
            presenter.modifyGroupNotice(groupId, notice, scopeProvider)
        }
    }

    override fun finish() {
        // Non-admins cannot edit, so they leave directly. An admin whose publish succeeded has
        // noticeSaved set, which lets the finish call in onNoticeResult close without the dialog.
        if (isAdmin && !noticeSaved) {
            // the left ("quit") button closes the page
            quitConfirmDialog.showDialog({ super.finish() })
        } else {
            super.finish()
        }
    }

    override fun onNoticeResult(success: Boolean, notice: String) {
        if (success) {
            noticeSaved = true
            showToast("设置群公告成功")
            Router.getImServiceProvider()?.sendMessage(groupId, notice)
            val intent = Intent().apply { putExtra("publicNotice", notice) }
            // The caller gets the new text under "publicNotice", the same key this page reads its
            // initial notice from.
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // Kept false so a later back press still asks before discarding the edit.
            noticeSaved = false
            showToast("设置群公告失败")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ARouter injection runs before super.onCreate and Dagger injection after it. Both
        // complete before initViews reads extras and uses the presenter.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        initViews()
    }
}
