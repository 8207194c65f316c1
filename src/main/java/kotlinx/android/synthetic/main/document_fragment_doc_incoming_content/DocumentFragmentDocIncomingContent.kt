/*
 * Fragment extension properties for the incoming content layout. Each read calls requireView,
 * which throws IllegalStateException while the fragment has no view, either before onCreateView
 * returns or after onDestroyView.
 */
package kotlinx.android.synthetic.main.document_fragment_doc_incoming_content

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.meldeno.sigap.module.document.R

val Fragment.layoutFooterAction: View get() = requireView().findViewById(R.id.layoutFooterAction)
val Fragment.tvActCheck: TextView get() = requireView().findViewById(R.id.tvActCheck)
val Fragment.ll_claim_register_layout: View get() = requireView().findViewById(R.id.ll_claim_register_layout)
val Fragment.tv_register_back: View get() = requireView().findViewById(R.id.tv_register_back)
val Fragment.tv_register_do: View get() = requireView().findViewById(R.id.tv_register_do)
