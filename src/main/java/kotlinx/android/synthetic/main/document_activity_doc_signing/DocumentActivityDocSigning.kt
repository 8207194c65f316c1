/*
 * Looks up the doc-signing screen's title bar, controls and containers from an Activity by id.
 * Each property runs findViewById again on every read, so code that uses a view often should keep
 * it in a local. Most are typed as plain View, which accepts any view class at those ids.
 */
package kotlinx.android.synthetic.main.document_activity_doc_signing

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.ui.titlebar.TitleBar

val Activity.document_titlebar_doc_signing: TitleBar get() = findViewById(R.id.document_titlebar_doc_signing)
val Activity.document_iv_doc_signing_empty: View get() = findViewById(R.id.document_iv_doc_signing_empty)
val Activity.document_iv_doc_signing_undo: View get() = findViewById(R.id.document_iv_doc_signing_undo)
val Activity.document_iv_doc_signing_redo: View get() = findViewById(R.id.document_iv_doc_signing_redo)
val Activity.document_iv_doc_signing_hand: View get() = findViewById(R.id.document_iv_doc_signing_hand)
val Activity.document_iv_doc_signing_pen: View get() = findViewById(R.id.document_iv_doc_signing_pen)
val Activity.document_btn_doc_signing_skip: TextView get() = findViewById(R.id.document_btn_doc_signing_skip)
val Activity.document_vg_doc_signing_writing_view: View get() = findViewById(R.id.document_vg_doc_signing_writing_view)
val Activity.document_vg_doc_signing_floating: View get() = findViewById(R.id.document_vg_doc_signing_floating)
val Activity.document_btn_doc_signing_preview: View get() = findViewById(R.id.document_btn_doc_signing_preview)
