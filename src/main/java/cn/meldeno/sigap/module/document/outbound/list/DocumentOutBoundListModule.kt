/*
 * Binds DocumentOutBoundListFragment as the contract View, so the presenter's injected view is the
 * fragment itself.
 */
package cn.meldeno.sigap.module.document.outbound.list

import dagger.Binds
import dagger.Module

@Module
abstract class DocumentOutBoundListModule {
    @Binds
    abstract fun bindView(view: DocumentOutBoundListFragment): DocumentOutBoundListContract.View
}
