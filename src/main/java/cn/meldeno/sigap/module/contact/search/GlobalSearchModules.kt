/*
 * Dagger modules, one per global search tab. Each module binds that tab's fragment as the view
 * interface its presenter's constructor asks for, so injecting a presenter hands it the fragment.
 * Each module declares a single @Binds method and no providers.
 */
package cn.meldeno.sigap.module.contact.search

import dagger.Binds
import dagger.Module

@Module
abstract class AllSearchModule {
    @Binds
    abstract fun bindView(fragment: AllFragment): GlobalSearchInject.AllView
}

@Module
abstract class ContactSearchModule {
    @Binds
    abstract fun bindView(fragment: ContactSearchFragment): GlobalSearchInject.ContactView
}

@Module
abstract class ImGroupSearchModule {
    @Binds
    abstract fun bindView(fragment: ImGroupFragment): GlobalSearchInject.ImGroupView
}

@Module
abstract class DepartmentSearchModule {
    @Binds
    abstract fun bindView(fragment: DepartmentSearchFragment): GlobalSearchInject.DepartmentView
}

@Module
abstract class WorkSearchModule {
    @Binds
    abstract fun bindView(fragment: WorkFragment): GlobalSearchInject.WorkView
}

@Module
abstract class TalkSearchModule {
    @Binds
    abstract fun bindView(fragment: TalkFragment): GlobalSearchInject.TalkView
}
