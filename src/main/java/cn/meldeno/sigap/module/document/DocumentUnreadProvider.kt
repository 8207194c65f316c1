package cn.meldeno.sigap.module.document

import android.content.Context
import cn.meldeno.sigap.module.document.data.DocUnRead
import cn.meldeno.sigap.module.document.di.DocumentComponentHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import io.reactivex.Flowable

/**
 * The signed-in user's open documents per part (/document/service/unread), from the server's
 * document statistics.
 */
@Route(path = "/document/service/unread")
class DocumentUnreadProvider : IProvider {

    override fun init(context: Context) {}

    /** Asks the current session's document graph each time, so a new sign-in is followed. */
    fun observeUnread(): Flowable<DocUnRead> =
        DocumentComponentHolder.documentComponent.documentRepo().getStatistics()
}
