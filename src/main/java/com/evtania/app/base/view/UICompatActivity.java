package com.evtania.app.base.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evtania.app.R;

/**
 * Base screen of the viewer SDK. Before Android 10 it asks for the storage permission (documents
 * and downloads live in shared storage), then builds its views in postOnPermissionsGranted, which
 * by default calls onCreateView. It tells its subclass whether it runs on a phone or a tablet on
 * creation and on every configuration change.
 */
public abstract class UICompatActivity extends AppCompatActivity {

    private static final int PERMISSIONS_REQUEST = 0x7e01;

    private Bundle savedState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDevice(getResources().getConfiguration());
        savedState = savedInstanceState;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            postOnPermissionsGranted(savedInstanceState);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                postOnPermissionsGranted(savedState);
            } else {
                postOnPermissionsDenied();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupDevice(newConfig);
    }

    private void setupDevice(Configuration config) {
        if (config.smallestScreenWidthDp >= 600) {
            setupDeviceAsTablet(config);
        } else {
            setupDeviceAsPhone(config);
        }
    }

    protected void postOnPermissionsGranted(@Nullable Bundle savedInstanceState) {
        onCreateView(savedInstanceState);
    }

    /**
     * Without the permission the screen can't work: it closes.
     */
    protected void postOnPermissionsDenied() {
        finish();
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    protected void setupDeviceAsPhone(Configuration newConfig) {
    }

    protected void setupDeviceAsTablet(Configuration newConfig) {
    }

    /**
     * The name this screen is known by in the theme settings.
     */
    protected String getViewNameForTheme() {
        return getClass().getSimpleName();
    }

    public void visibilityGone(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void visibilityShow(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The top view of the screen's content.
     */
    public View getRootView() {
        return getWindow().getDecorView();
    }

    public int getPrimaryControlColorInt() {
        return ContextCompat.getColor(this, R.color.mosdk_primary_control);
    }
}
