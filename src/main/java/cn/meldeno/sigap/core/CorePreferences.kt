/*
 * Injectable, app-scoped holder exposing the user and global SharedPreferences, each chosen by its
 * named qualifier.
 */
package cn.meldeno.sigap.core

import android.content.SharedPreferences

import cn.meldeno.sigap.base.di.annotation.AppScope

import javax.inject.Inject
import javax.inject.Named

@AppScope
class CorePreferences @Inject constructor(
    @Named("user-preferences")
    val userPrefs: SharedPreferences,
    @Named("global_shared_preferences")
    val globalPreferences: SharedPreferences
) {

}
