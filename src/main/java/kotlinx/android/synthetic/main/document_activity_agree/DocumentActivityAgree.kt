/*
 * Extension properties that give an Activity the views of its agree layout by id. Each read runs
 * findViewById again rather than caching the view. The declared type works as a cast, so a view of
 * another class under that id fails when the property is read.
 */
package kotlinx.android.synthetic.main.document_activity_agree

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.ui.titlebar.TitleBar

val Activity.root_layout: View get() = findViewById(R.id.root_layout)
val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
val Activity.edtInput: EditText get() = findViewById(R.id.edtInput)
val Activity.tvWordsCount: TextView get() = findViewById(R.id.tvWordsCount)
val Activity.layoutTopChoice: View get() = findViewById(R.id.layoutTopChoice)
val Activity.ll_edit_default: View get() = findViewById(R.id.ll_edit_default)
val Activity.rvContent: RecyclerView get() = findViewById(R.id.rvContent)
val Activity.layoutDate: View get() = findViewById(R.id.layoutDate)
val Activity.tvValue: TextView get() = findViewById(R.id.tvValue)
/**
 * The same name is declared on Fragment in the incoming content package, with a different
 * receiver.
 */
val Activity.layoutFooterAction: View get() = findViewById(R.id.layoutFooterAction)
val Activity.tvSkip: TextView get() = findViewById(R.id.tvSkip)
val Activity.tvSubmit: TextView get() = findViewById(R.id.tvSubmit)
