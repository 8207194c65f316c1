/*
 * Dagger module that supplies DocOutBoundDetailActivity wherever the detail contract's View is
 * injected.
 */
package cn.meldeno.sigap.module.document.outbound.detail

import dagger.Binds
import dagger.Module

@Module
abstract class DocOutBoundDetailInject {
    @Binds
    abstract fun bindView(view: DocOutBoundDetailActivity): DocOutBoundDetailContract.View

}
