/*
 * Listener told which touch mode the page view has switched to.
 */
package com.evtania.app.pdf.viewer.page;

public interface RhPDFPageViewTypeChanged {

    void onPageViewTypeChanged(RhPDFPageViewType newViewType);
}
