/*
 * Sends a contact request when the add button is tapped. The target comes from the "id" extra, and
 * the message is the trimmed validation text. A true answer shows a toast, sets RESULT_OK and
 * closes the screen. A false answer or an error only shows a toast, so the user can edit and send
 * again.
 */
package cn.meldeno.sigap.module.contact.userdetail

import android.app.Activity
import android.os.Bundle
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.common.databinding.CommonActivityAddContactLayoutBinding
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Asks another user (extra id) to become a contact, with a validation message
 * (v1/user_contacts/save_contacts_verification); a sent request ends with RESULT_OK.
 */
@Route(path = "/contact/add_contact")
class AddContactActivity : BaseViewBindingActivity<CommonActivityAddContactLayoutBinding>() {

    /**
     * Filled by Router.injectObject in onCreate; it stays null if the extra is absent.
     */
    @Autowired(name = "id")
    @JvmField
    var userId: String? = null

    @Inject
    lateinit var contactRepo: ContactRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before any click can read userId.
        Router.injectObject(this)
        binding.contactTitleBarAdd.setTitle("添加联系人")
        binding.contactBtAddContact.setOnClickListener {
            val message = binding.contactEtValidation.text?.toString()?.trim().orEmpty()
            // A null userId is sent as an empty string, and the subscription is tied to the
            // activity's scope.
            contactRepo.addContact(userId.orEmpty(), message)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({ sent ->
                    if (sent) {
                        toast("已发送联系人验证")
                        // The caller gets RESULT_OK only here; backing out or failing leaves the
                        // default result.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        toast("发送失败")
                    }
                }, { error -> toast(error.message ?: "发送失败") })
        }
    }
}
