/*
 * Abstract base activity that supplies a search bar, where subclasses implement onKeywordChanged
 * and read keyword to apply the filter. The views are looked up in onPostCreate, so the subclass
 * layout must already contain layoutSearch, edtInput, ivClean and tvSearch by then. keyword
 * changes only when a search is submitted or cleared; typing alone just toggles the clean button.
 * The stroke colour tracks state: 1845bf after a submitted search, bbbbbb when the keyboard pops
 * up, and f2f2f2 after clearing an applied keyword.
 */
package cn.meldeno.sigap.module.document

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.extensions.hideKeyboard
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.ui.extensions.getColorCompat
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.isShowing
import cn.meldeno.sigap.ui.extensions.show
import cn.meldeno.sigap.ui.extensions.showIf
import com.gyf.immersionbar.ImmersionBar
import com.lihang.ShadowLayout
import java.io.IOException
import java.security.NoSuchAlgorithmException
import org.json.JSONException

abstract class DocSearchBaseActivity : BaseActivity() {

    /**
     * Holds the trimmed, submitted text, for example "  abc " becomes "abc"; an empty string means
     * no keyword is applied.
     */
    var keyword: String = ""
    private lateinit var searchLayout: ShadowLayout
    private lateinit var edtSearch: EditText
    private lateinit var btnClean: View
    private lateinit var btnSearch: View
    abstract fun onKeywordChanged()

    /**
     * The isInitialized check skips keyboard events that arrive before bindViews has run, since
     * all four view fields are assigned together there. A keyboard-hide event changes nothing.
     */
    private fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
        if (::edtSearch.isInitialized && isPopup) {
            searchLayout.setStrokeColor(searchLayout.getColorCompat(R.color.common_color_bbbbbb))
            btnSearch.show()
        }
    }

    private fun bindViews(){
        searchLayout = findViewById(R.id.layoutSearch)
        edtSearch = findViewById(R.id.edtInput)
        btnClean = findViewById(R.id.ivClean)
        btnSearch = findViewById(R.id.tvSearch)
    }

    private fun clearSearch(){
        edtSearch.setText("")
        // Only when a keyword is applied is the keyword reset and reloaded, so clearing
        // unsubmitted text triggers no reload.
        if (keyword.isNotEmpty()) {
            keyword = ""
            onKeywordChanged()
            btnSearch.show()
            searchLayout.setStrokeColor(searchLayout.getColorCompat(R.color.common_color_f2f2f2))
        }
    }

    private fun onEditorAction(v:TextView,actionId: Int,event:KeyEvent?):Boolean{
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                performSearch()
            }
        }
        // Returning true for every action marks the event handled, even for actions other than
        // search.
        return true
    }

    private fun performSearch(){
        //搜索
        val currentInput = edtSearch.text.toString()
        // Blank input, such as "   ", only shows a toast and leaves the previous keyword and its
        // results in place.
        if (currentInput.isBlank()) {
            toast("请输入关键字")
            return
        }
        keyword = currentInput.trim()
        onKeywordChanged()
        this.hideKeyboard()
        edtSearch.clearFocus()
        // The search button stays hidden until the keyboard pops up again or an applied keyword is
        // cleared.
        btnSearch.hide()
        searchLayout.setStrokeColor(searchLayout.getColorCompat(R.color.common_color_1845bf))
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
    override fun onViewClick(view: View) {
        super.onViewClick(view)
        // when compares the clicked view against the bound fields, so only these two views are
        // handled here.
        when(view){
            btnClean->{
                clearSearch()
            }
            btnSearch->{
                performSearch()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        bindViews()
        edtSearch.setOnEditorActionListener { view: TextView, i: Int, keyEvent: KeyEvent? ->
            onEditorAction(view,i,keyEvent)
        }
        // 添加文本变化监听
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // 输入为空时隐藏清除按钮，否则显示
                btnClean.showIf(!editable.isNullOrEmpty())
            }
        })
        setOnClickListeners(btnClean,btnSearch)
    }

    override fun setupImmersiveBar() {
        ImmersionBar.with(this)
            .statusBarColor(cn.meldeno.sigap.base.R.color.basePrimaryColor)
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true)
            .fitsSystemWindows(true)
            .keyboardEnable(true) // 启用键盘监听
            .setOnKeyboardListener { isPopup, keyboardHeight ->
                onKeyboardChange(isPopup,keyboardHeight)
            }
            .init()
    }
}
