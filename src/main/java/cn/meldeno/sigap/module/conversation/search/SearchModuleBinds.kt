package cn.meldeno.sigap.module.conversation.search

import dagger.Binds
import dagger.Module

/** The IM search page as its presenter's view. */
@Module
abstract class SearchModuleBinds {
    @Binds
    abstract fun bindSearchView(fragment: IMSearchFragment): IMSearchContract.View
}
