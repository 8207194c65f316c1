package com.evtania.app.ofd.api;

/**
 * The DocRoot entry of a file body, naming its document.
 */
public interface OfdDocRoot {
}
