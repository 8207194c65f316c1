/*
 * Stand-in for the hybrid container interface of the private quick hybrid framework
 * (com.quick.jsbridge, no artifact anywhere): what a bridge method is handed as the calling page.
 * Java, so that Kotlin callers may write both container.page and container.getPage().
 */
package com.quick.jsbridge;

import com.quick.jsbridge.view.HybridFragment;

public interface IHybridContainer {
    /** The page whose web view made the call. */
    HybridFragment getPage();
}
