/*
 * Lists the common opinions of one type and lets the user add, modify or remove them. The first
 * list comes from the route's params without a request; after that, every change goes through the
 * server and the whole list is fetched again with getCommonOpinions. Add and modify open another
 * screen under REQUEST_EDIT, and onActivityResult reloads only when that screen returns RESULT_OK;
 * removal reloads when its call succeeds. All requests share run, which applies the schedulers,
 * ties disposal to the screen's scope and toasts errors.
 */
package cn.meldeno.sigap.module.document.detail.action.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.module.document.DocumentRepo
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DocOption
import cn.meldeno.sigap.module.document.data.DocOptionParams
import cn.meldeno.sigap.module.document.openOptionAddModify
import cn.meldeno.sigap.module.document.openOptionTypeEdit
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The user's common opinions of one type (/document/option_edit): add, modify and remove them.
 */
@Route(path = "/document/option_edit")
class EditHomeActivity : BaseActivity() {

    @Autowired(name = "option_params")
    @JvmField
    var params: DocOptionParams? = null

    @Inject
    lateinit var documentRepo: DocumentRepo

    /**
     * The adapter holds this same list, so showOptions changes it in place and then notifies;
     * replacing the list object would leave the adapter on the old one.
     */
    private val options = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter(options)

    /**
     * Type 1 when the route gave no params; used both for adding and for reloading.
     */
    private val type: Int
        get() = params?.type ?: 1

    override fun getLayoutId(): Int = R.layout.document_activity_option_edit

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitle(getString(R.string.document_common_opinions_title))
            updateRightTitle(getString(R.string.document_add))
            rightView?.setOnClickListener { Router.openOptionTypeEdit(this@EditHomeActivity, REQUEST_EDIT, type) }
        }
        // Only DocOption has a binder, so the list must hold nothing else.
        adapter.register(DocOption::class.java, OptionBinder())
        findViewById<RecyclerView>(R.id.rvOptions).apply {
            layoutManager = LinearLayoutManager(this@EditHomeActivity)
            adapter = this@EditHomeActivity.adapter
        }
        // Empty when params or its options are missing.
        showOptions(params?.options.orEmpty())
    }

    private fun showOptions(list: List<DocOption>) {
        options.clear()
        options.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * then runs only on success; an error shows its message, or nothing if it has none.
     */
    private fun <T : Any> run(call: Flowable<T>, then: (T) -> Unit) {
        call.applySchedulers(schedulersProvider)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ then(it) }, { it.message?.let { message -> toast(message) } })
    }

    private fun reload() {
        run(documentRepo.getCommonOpinions(type)) { showOptions(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit keeps the list as shown.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) reload()
    }

    private inner class OptionBinder : ItemViewBinder<DocOption, OptionBinder.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.findViewById(R.id.tvOption)
            val edit: View = view.findViewById(R.id.tvEdit)
            val delete: View = view.findViewById(R.id.tvDelete)
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
            Holder(inflater.inflate(R.layout.document_item_option, parent, false))

        override fun onBindViewHolder(holder: Holder, item: DocOption) {
            holder.text.text = item.content()
            holder.edit.setOnClickListener { Router.openOptionAddModify(this@EditHomeActivity, REQUEST_EDIT, item) }
            // Removal reloads the full list instead of dropping the row locally, so the list
            // matches the server.
            holder.delete.setOnClickListener { run(documentRepo.removeCommonOpinion(item)) { reload() } }
        }
    }

    companion object {
        /**
         * Shared by add and modify, so either result triggers the same reload.
         */
        private const val REQUEST_EDIT = 1201
    }
}
