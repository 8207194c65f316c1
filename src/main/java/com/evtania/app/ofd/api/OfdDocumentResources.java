package com.evtania.app.ofd.api;

/**
 * The resources (fonts, colour spaces, media) shared by a document's pages.
 */
public interface OfdDocumentResources {
}
