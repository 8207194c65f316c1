/*
 * Declares string-keyed getters and putters for parcelable, string, boolean, float, int and long
 * values, with a default argument on each getter. It also declares getExtra readers that have no
 * matching put, the extras Bundle, and a SharedPreferences instance for UI settings.
 */
package com.evtania.app.pdf.viewer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface RhPreferenceApi {

    Bundle getExtras();

    void putParcelable(String key, Parcelable value);

    <T extends Parcelable> T getParcelable(String key, T defaultValue);

    <T extends Parcelable> T getExtraParcelable(String key);

    void putString(@NonNull String key, String value);

    String getString(@NonNull String key, String defaultValue);

    boolean getBoolean(@NonNull String key, boolean defaultValue);

    void putBoolean(@NonNull String key, boolean value);

    boolean getExtraBoolean(String key, boolean value);

    float getFloat(@NonNull String key, float defaultValue);

    void putFloat(@NonNull String key, float value);

    int getExtraInt(String key, int value);

    void putInt(@NonNull String key, int value);

    int getInt(@NonNull String key, int defaultValue);

    String getExtraString(String key, String value);

    long getLong(@NonNull String key, long defaultValue);

    void putLong(@NonNull String key, long value);

    SharedPreferences getUiSharedPreferences();
}
