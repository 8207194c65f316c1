/*
 * Lets the user edit a group's name, read from the "groupInfo" Parcelable extra, and submit it
 * through the presenter. onCreate injects dependencies, then initViews fills the field and adds a
 * text watcher that enables the title bar's confirm view only while the field is non-empty. It
 * also hooks up the confirm and clear clicks. Confirming trims the text, writes it into groupInfo
 * and calls modifyGroupName. onNameModified then closes the page on success or shows a failure
 * toast.
 */
package cn.meldeno.sigap.module.group

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.base.extensions.showToast
import cn.meldeno.sigap.module.igsim.databinding.GroupSetNameActivityBinding
import cn.meldeno.sigap.ui.extensions.visibleIf
import cn.wildfirechat.model.GroupInfo
import dagger.android.AndroidInjection

class SetGroupNameActivity :
    BaseViewBindingMVPActivity<GroupSetNameActivityBinding, GroupNameModifyContract.View, GroupNameModifyPresenter>(),
    GroupNameModifyContract.View {

    private var groupInfo: GroupInfo? = null
    private var viewModel: GroupViewModel? = null

    private fun initViews() {
        groupInfo = intent.getParcelableExtra("groupInfo")
        // Without the extra there is nothing to rename, so the page closes, and returning keeps
        // the later !! accesses from running on null.
        if (groupInfo == null) {
            finish()
            return
        }
        viewModel = ViewModelProvider(this).get(GroupViewModel::class.java)

        val activity = this

        binding.edtGroupName.setText(groupInfo!!.name)

        binding.btnClean.visibleIf(groupInfo!!.name.isNotEmpty())

        // Posted so it runs after the current setup pass. The confirm view starts disabled even
        // though the field is prefilled, and stays so until an edit triggers updateConfirmState.
        binding.titleBar.post { disableConfirmButton(activity) }

        binding.edtGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateConfirmState()
            }
        })

        binding.titleBar.rightView?.setOnClickListener { view -> onConfirmClick(activity, view) }

        binding.btnClean.setOnClickListener { view -> onClearClick(activity, view) }
    }

    private fun disableConfirmButton(activity: SetGroupNameActivity) {
        activity.binding.titleBar.rightView?.alpha = 0.5f
        activity.binding.titleBar.rightView?.isEnabled = false
    }

    private fun onConfirmClick(activity: SetGroupNameActivity, view: View) {
        // The enabled state only checks for empty text, so a whitespace-only name such as "   "
        // can still be tapped and is rejected here with a toast.
        val name = activity.binding.edtGroupName.text ?: return
        if (name.isBlank()) {
            activity.showToast("群名不能为空")
            return
        }
        activity.submitName()
    }

    private fun onClearClick(activity: SetGroupNameActivity, view: View) {
        activity.binding.edtGroupName.setText("")
    }

    private fun updateConfirmState() {
        val text = binding.edtGroupName.text
        if (text.isNullOrEmpty()) {
            binding.titleBar.rightView?.isEnabled = false
            binding.titleBar.rightView?.alpha = 0.5f
        } else {
            binding.titleBar.rightView?.isEnabled = true
            binding.titleBar.rightView?.alpha = 1.0f
        }
    }

    private fun submitName() {
        // Trims every character at or below the space code point, so "  Team A \n" becomes "Team
        // A". groupInfo is changed before the request, so it holds the new name even if the
        // request fails.
        groupInfo!!.name = "${binding.edtGroupName.text}".trim { it <= ' ' }
        presenter.modifyGroupName(groupInfo!!.target, groupInfo!!.name, scopeProvider)
    }

    /**
     * Called with the request outcome. On failure the page stays open so the user can try again.
     */
    override fun onNameModified(success: Boolean, name: String) {
        if (success) {
            showToast("修改成功")
            finish()
        } else {
            showToast("修改群名称失败")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initViews, so dependencies are in place before the listeners that call the
        // presenter are wired.
        AndroidInjection.inject(this)
        initViews()
    }
}
