/*
 * Lets the user edit the remark kept on another user and sends the saved text back to the caller.
 * start opens the screen for a result with the current remark and the user id. onCreate fills the
 * input from those extras and wires the title bar's right button to
 * ContactRemarkPresenter.saveRemark. The presenter answers through onRemarkSaved only when the
 * save succeeds. That callback sets RESULT_OK and finishes, so the caller's onActivityResult sees
 * the new remark only after it is stored.
 */
package cn.meldeno.sigap.module.contact.userdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.common.databinding.ActivityNameRemarkBinding
import dagger.android.AndroidInjection

/**
 * Edits the remark the signed-in user keeps on another user; saving hands the remark back under
 * "mark" to the card that started it.
 */
class ContactPersonRemarkActivity :
    BaseViewBindingMVPActivity<ActivityNameRemarkBinding, ContactReMarkContract.View, ContactRemarkPresenter>(),
    ContactReMarkContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected members are already set when the
        // base class's onCreate uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val userId = intent.getStringExtra(KEY_USER_ID).orEmpty()
        binding.titleBar.setTitle("设置备注")
        binding.titleBar.updateRightTitle("保存")
        binding.edtRemark.setText(intent.getStringExtra(KEY_REMARK).orEmpty())
        binding.btnClean.setOnClickListener { binding.edtRemark.setText("") }
        binding.titleBar.rightView?.setOnClickListener {
            // The text is trimmed first, so "  Tom " is saved as "Tom". A null text becomes an
            // empty string and is still sent.
            presenter.saveRemark(binding.edtRemark.text?.toString()?.trim().orEmpty(), userId)
        }
    }

    override fun onRemarkSaved(remark: String) {
        // The result key is "mark", not KEY_REMARK, so callers must read the new remark under
        // "mark".
        setResult(Activity.RESULT_OK, Intent().putExtra("mark", remark))
        finish()
    }

    companion object {
        private const val KEY_REMARK = "remark"
        private const val KEY_USER_ID = "userId"

        /**
         * Opens the screen for a result: the caller's onActivityResult receives requestCode with
         * RESULT_OK once the remark is saved.
         */
        fun start(activity: Activity, remark: String, userId: String, requestCode: Int) {
            val intent = Intent(activity, ContactPersonRemarkActivity::class.java)
                .putExtra(KEY_REMARK, remark)
                .putExtra(KEY_USER_ID, userId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
