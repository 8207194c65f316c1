/*
 * Shows one saved collection item passed in through the intent. The start method puts a
 * CollectionPlayLoad under the "data" extra, onCreate reads it back, and bindData fills the time,
 * source, publisher and content views. When the item has a source, the source line and the second
 * publisher view are shown; otherwise only the first publisher view is used. Tapping the visible
 * publisher opens that user's contact card unless the id is null, special or reserved.
 */
package cn.meldeno.sigap.module.contact.collection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.IGSProtocol
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.visibleIf

class CollectionDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.common_activity_collection_detail_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // readIntentData must run before bindData, since bindData reads the collection field it
        // sets; if the extra is missing, the field stays null and no view is filled.
        readIntentData()
        bindData()
    }

    private fun bindData() {

        collection?.let {

            findViewById<AppCompatTextView>(R.id.collection_tv_time).text = it.time

            findViewById<AppCompatTextView>(R.id.collection_tv_source).let { text ->
                text.visibleIf(!it.source.isNullOrEmpty())
                // A null or empty source hides this line; otherwise it reads "来自" followed by the
                // source, so a source "Group A" shows "来自Group A".
                if (!it.source.isNullOrEmpty()) {
                    text.text = StringBuilder().append("来自").append(it.source).toString()
                }
            }

            // Exactly one of the two publisher views is visible, chosen by the same empty-source
            // test used above.
            findViewById<AppCompatTextView>(R.id.collection_tv_publish_user1).visibleIf(it.source.isNullOrEmpty())
            findViewById<AppCompatTextView>(R.id.collection_tv_publish_user2).visibleIf(it.source.isNullOrEmpty().not())

            if (it.source.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.collection_tv_publish_user1).text = it.publishUser

                // 点击发布者打开其名片
                findViewById<AppCompatTextView>(R.id.collection_tv_publish_user1).clicks(scopeProvider()).subscribe { _ ->
                    val userId = it.userId
                    // Null, special and reserved ids are ignored, so no contact card is opened for
                    // them.
                    if (userId != null && IGSProtocol.isSpecialId(userId).not() && IGSProtocol.isReservedId(
                            userId
                        ).not()
                    ) {
                        Router.openContactCardByUserId(userId)
                    }
                }
            } else {
                findViewById<AppCompatTextView>(R.id.collection_tv_publish_user2).text = it.publishUser

                findViewById<AppCompatTextView>(R.id.collection_tv_publish_user2).clicks(scopeProvider()).subscribe { _ ->
                    val userId = it.userId
                    if (userId != null && IGSProtocol.isSpecialId(userId).not() && IGSProtocol.isReservedId(
                            userId
                        ).not()
                    ) {
                        Router.openContactCardByUserId(userId)
                    }
                }
            }

            findViewById<AppCompatTextView>(R.id.content).text = it.content
        }
    }


    private var collection: CollectionPlayLoad? = null
    private fun readIntentData() {
        if (intent.hasExtra("data")) {
            collection =
                intent.getParcelableExtra("data") as CollectionPlayLoad?
        }
    }

    companion object {
        const val PAGE_NAME = "我的收藏详情页"
        const val PAGE_TITLE = "我的收藏详情页"

        fun start(context: Context, data: CollectionPlayLoad) {
            val intent = android.content.Intent(context, CollectionDetailActivity::class.java)
            // The key "data" must match the one readIntentData checks, or the detail screen stays
            // empty.
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
