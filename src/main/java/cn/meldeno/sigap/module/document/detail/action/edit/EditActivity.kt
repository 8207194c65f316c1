/*
 * Adds or modifies one of the user's common opinions. onCreate fills the @Autowired route fields,
 * prefills the input from an existing option and wires the title bar's confirm button to save.
 * save sends either a new DocOption or a copy of the existing one through DocumentRepo and, on
 * success, returns RESULT_OK to the screen that opened it.
 */
package cn.meldeno.sigap.module.document.detail.action.edit

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocOption
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Adds a common opinion of "option_type" or modifies the one in "option_params"
 * (/document/option_edit_add_modify); RESULT_OK once the server saved it.
 */
@Route(path = "/document/option_edit_add_modify")
class EditActivity : BaseActivity() {

    /**
     * Non-null means modify mode; it also picks the title and which repository call save makes.
     */
    @Autowired(name = "option_params")
    @JvmField
    var option: DocOption? = null

    /**
     * Only read when adding, and parsed to an Int in save.
     */
    @Autowired(name = "option_type")
    @JvmField
    var optionType: String? = null

    @Inject
    lateinit var documentRepo: DocumentRepo

    override fun getLayoutId(): Int = R.layout.document_activity_option_add_modify

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger fills documentRepo here, before super.onCreate, as dagger-android expects for
        // activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Fills option and optionType from the launching intent's extras, so it must come before
        // every read of them below.
        ARouter.getInstance().inject(this)
        val input = findViewById<EditText>(R.id.etOption)
        // In add mode the input starts empty.
        option?.let { input.setText(it.opinion) }
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(getString(if (option == null) R.string.document_add else R.string.document_modify))
            updateRightTitle(getString(R.string.document_confirm))
            rightView?.setOnClickListener { save(input.text.toString().trim()) }
        }
    }

    private fun save(text: String) {
        if (text.isEmpty()) {
            toast(getString(R.string.document_option_empty))
            return
        }
        // Copied into a local so the mutable property can be smart-cast.
        val current = option
        val call = if (current == null) {
            // A missing or non-numeric type falls back to 1, e.g. "2" gives 2 and "x" gives 1.
            documentRepo.saveCommonOpinion(DocOption(opinion = text, type = optionType?.toIntOrNull() ?: 1))
        } else {
            documentRepo.updateCommonOpinion(current.copy(opinion = text))
        }
        // The subscription is disposed with the screen's scope; an error without a message shows
        // nothing and keeps the screen open.
        call.applySchedulers(schedulersProvider)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                setResult(Activity.RESULT_OK)
                finish()
            }, { it.message?.let { message -> toast(message) } })
    }
}
