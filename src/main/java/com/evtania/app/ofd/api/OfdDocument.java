package com.evtania.app.ofd.api;

/**
 * An OFD document (Document.xml) of a file body.
 */
public interface OfdDocument {
}
