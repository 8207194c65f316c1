/*
 * Dagger module giving the sign-in and user Retrofit APIs. Each is built from the injected
 * Retrofit.Builder after setting its base URL.
 */
package cn.meldeno.sigap.auth

import cn.meldeno.sigap.auth.api.AuthApi
import cn.meldeno.sigap.auth.api.UserApi
import cn.meldeno.sigap.base.di.annotation.CoreScope
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * The sign-in and user APIs, at the site root.
 */
@Module
class AuthModule {

    /**
     * CoreScope keeps one AuthApi for the scope's life rather than one per injection.
     */
    @CoreScope
    @Provides
    fun provideAuthApi(builder: Retrofit.Builder): AuthApi =
        builder.baseUrl("https://office.example/").build().create(AuthApi::class.java)

    @CoreScope
    @Provides
    fun provideUserApi(builder: Retrofit.Builder): UserApi =
        builder.baseUrl("https://office.example/").build().create(UserApi::class.java)
}
