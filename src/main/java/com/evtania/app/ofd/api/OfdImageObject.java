package com.evtania.app.ofd.api;

/**
 * An image object on a page, also a file's thumbnail.
 */
public interface OfdImageObject {
}
