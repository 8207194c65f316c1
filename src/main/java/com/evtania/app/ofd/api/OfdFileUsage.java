package com.evtania.app.ofd.api;

/**
 * The DocUsage of a file's metadata.
 */
public interface OfdFileUsage {
}
