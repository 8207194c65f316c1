/*
 * Lets Dagger supply the drafts list fragment as its contract View.
 */
package cn.meldeno.sigap.module.document.nizhi.list

import dagger.Binds
import dagger.Module

@Module
abstract class DocumentNiZhiListModule {
    @Binds
    abstract fun bindView(view: DocumentNiZhiListFragment): DocumentNiZhiListContract.View
}
