/*
 * Supplies CollectionPresenter's view argument by binding it to CollectionFragment.
 */
package cn.meldeno.sigap.module.contact.collection

import dagger.Binds
import dagger.Module

@Module
abstract class CollectionModule {
    @Binds
    abstract fun bindView(fragment: CollectionFragment): CollectionContract.View
}
