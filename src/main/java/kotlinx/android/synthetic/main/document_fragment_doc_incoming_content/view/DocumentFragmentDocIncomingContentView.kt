/*
 * Finds the content list inside a given inflated view, rather than inside an Activity.
 */
package kotlinx.android.synthetic.main.document_fragment_doc_incoming_content.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.document.R

val View.rvContent: RecyclerView get() = findViewById(R.id.rvContent)
