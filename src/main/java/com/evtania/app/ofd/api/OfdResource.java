package com.evtania.app.ofd.api;

/**
 * A resource of a document: page, font or multimedia.
 */
public interface OfdResource {
}
