/*
 * Lets Dagger supply DocProcessActivity wherever DocProcessContract.View is injected, as in
 * DocProcessPresenter.
 */
package cn.meldeno.sigap.module.document.detail.action

import dagger.Binds
import dagger.Module

@Module
abstract class DocProcessModule {
    @Binds
    abstract fun bindView(view: DocProcessActivity): DocProcessContract.View
}
