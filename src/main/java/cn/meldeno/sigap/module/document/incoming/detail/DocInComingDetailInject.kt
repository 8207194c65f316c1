/*
 * Dagger module that supplies DocInComingDetailActivity wherever the contract's View is injected.
 */
package cn.meldeno.sigap.module.document.incoming.detail

import dagger.Binds
import dagger.Module

@Module
abstract class DocInComingDetailInject {

    @Binds
    abstract fun bindView(view: DocInComingDetailActivity): DocInComingDetailContract.View
}
