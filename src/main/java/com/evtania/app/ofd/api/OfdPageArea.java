package com.evtania.app.ofd.api;

/**
 * The page area (physical, application, content and bleed boxes) of a page.
 */
public interface OfdPageArea {
}
