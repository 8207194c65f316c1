/*
 * Supplies the meeting endpoints as a Retrofit service built from the core graph's
 * Retrofit.Builder, made once per MeetingComponent through its scope.
 */
package cn.meldeno.sigap.module.meeting.di

import cn.meldeno.sigap.module.meeting.MeetingApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module(includes = [MeetingModuleBinds::class])
class MeetingModule {

    @MeetingScope
    @Provides
    fun provideMeetingApi(builder: Retrofit.Builder): MeetingApi =
        builder.baseUrl("https://office.example/api/").build().create(MeetingApi::class.java)
}
