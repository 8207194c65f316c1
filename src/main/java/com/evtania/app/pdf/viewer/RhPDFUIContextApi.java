/*
 * Declares what the reader needs from its host screen: the activity, both framework and androidx
 * fragment managers, view lookup and the root view, action bar and full-screen control, night
 * mode, the loading indicator, messages at toast, info, warning and error level, intent launching
 * and running work on the UI thread.
 */
package com.evtania.app.pdf.viewer;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;

import androidx.annotation.IdRes;

import com.evtania.app.pdf.params.PDFPageLayout;
import com.evtania.app.pdf.params.navigation.CustomNavigationTabCreator;
import com.evtania.app.pdf.viewer.page.PDFReader;

public interface RhPDFUIContextApi {

    void setPageLayout(PDFPageLayout newPageLayout);

    void enterFullScreen();

    FragmentManager getFragmentManager();

    /**
     * Exposed next to the framework manager at 145, so a caller can use whichever fragment type it
     * shows.
     */
    androidx.fragment.app.FragmentManager getSupportFragmentManager();

    Activity getActivity();

    void hideActionBar();

    void showActionBar();

    void exitFullScreen();

    boolean isNightModeEnabled();

    void toggleFullScreen();

    void toast(String text);

    void showInfo(String text);

    void runOnUiThread(Runnable runnable);

    void showError(final String text);

    void showWarning(final String text);

    void refreshMenu();

    <T extends android.view.View> T findViewById(@IdRes int id);

    View getRootView();

    void showLoading();

    CustomNavigationTabCreator getCustomTabCreator();

    void setCustomTabCreator(CustomNavigationTabCreator creator);

    void hideLoading();

    void launchIntent(Intent intent);

    PDFReader getReaderView();

    /**
     * Overload of the String toast at 161 that takes an int instead of text.
     */
    void toast(int msg);
}
