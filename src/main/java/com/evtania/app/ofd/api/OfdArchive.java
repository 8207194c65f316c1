package com.evtania.app.ofd.api;

/**
 * The OFD container (a zip) that pages and annotations are read from.
 */
public interface OfdArchive {
}
