/*
 * Lets Dagger supply the incoming list fragment wherever the list contract's View is requested,
 * such as in the presenter's constructor.
 */
package cn.meldeno.sigap.module.document.incoming.list

import dagger.Binds
import dagger.Module

@Module
abstract class DocumentInComingListModule {
    @Binds
    abstract fun bindView(view: DocumentInComingListFragment): DocumentInComingListContract.View
}
