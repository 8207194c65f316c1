/*
 * Declares dagger-android injectors for the announcement screens and provides the Retrofit
 * AnnouncementApi they use. Four of the injectors add a small module that binds the screen itself
 * to its contract's View, so a presenter taking that View can be built there. The home activity
 * and AContentDetailActivity get no such binding. The API is created once per NotificationScope.
 */
package cn.meldeno.sigap.module.announcement.di

import cn.meldeno.sigap.module.announcement.api.AnnouncementApi
import cn.meldeno.sigap.module.announcement.ui.ADetailContract
import cn.meldeno.sigap.module.announcement.ui.AHomeContract
import cn.meldeno.sigap.module.announcement.ui.AReceivedDetailContract
import cn.meldeno.sigap.module.announcement.ui.ASettingContract
import cn.meldeno.sigap.module.announcement.ui.AnnouncementHomeActivity
import cn.meldeno.sigap.module.announcement.ui.AnnouncementListFragment
import cn.meldeno.sigap.module.announcement.ui.detail.AContentDetailActivity
import cn.meldeno.sigap.module.announcement.ui.detail.AReceivedDetailActivity
import cn.meldeno.sigap.module.announcement.ui.detail.AnnouncementDetailActivity
import cn.meldeno.sigap.module.announcement.ui.setting.AnnouncementSettingActivity
import cn.meldeno.sigap.module.di.NotificationScope
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The announcement screens, part of the notification component, and their server calls. */
@Module
abstract class AnnouncementModule {

    @ContributesAndroidInjector
    abstract fun announcementHomeActivityInjector(): AnnouncementHomeActivity

    /**
     * The list fragment, not the home activity, is the AHomeContract view, because each tab's
     * fragment loads its own list.
     */
    @ContributesAndroidInjector(modules = [HomeView::class])
    abstract fun announcementListFragmentInjector(): AnnouncementListFragment

    @ContributesAndroidInjector(modules = [SettingView::class])
    abstract fun announcementSettingActivityInjector(): AnnouncementSettingActivity

    @ContributesAndroidInjector(modules = [DetailView::class])
    abstract fun announcementDetailActivityInjector(): AnnouncementDetailActivity

    @ContributesAndroidInjector
    abstract fun aContentDetailActivityInjector(): AContentDetailActivity

    @ContributesAndroidInjector(modules = [ReceivedView::class])
    abstract fun aReceivedDetailActivityInjector(): AReceivedDetailActivity

    /**
     * Each of these modules only supplies one screen as its contract's View inside that screen's
     * injector.
     */
    @Module
    abstract class HomeView {
        @Binds
        abstract fun bindView(fragment: AnnouncementListFragment): AHomeContract.View
    }

    @Module
    abstract class SettingView {
        @Binds
        abstract fun bindView(activity: AnnouncementSettingActivity): ASettingContract.View
    }

    @Module
    abstract class DetailView {
        @Binds
        abstract fun bindView(activity: AnnouncementDetailActivity): ADetailContract.View
    }

    @Module
    abstract class ReceivedView {
        @Binds
        abstract fun bindView(activity: AReceivedDetailActivity): AReceivedDetailContract.View
    }

    companion object {
        @NotificationScope
        @Provides
        fun provideAnnouncementApi(gson: Gson, retrofitBuilder: Retrofit.Builder): AnnouncementApi =
            retrofitBuilder.apply {
                // Drops any Gson converter already on the builder, so responses are parsed with
                // the injected Gson and not with an earlier converter.
                converterFactories().removeAll { it is GsonConverterFactory }
                addConverterFactory(GsonConverterFactory.create(gson))
                // The base URL ends in a slash, so the relative paths in AnnouncementApi resolve
                // under its api path.
                baseUrl("https://api-host.example/api/")
            }.build().create(AnnouncementApi::class.java)
    }
}
