/*
 * Annotation list of a page with its count, loaded from the archive.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdIOException;

public interface OfdPageAnnotations {

    int getCount();

    OfdAnnotation[] getAnnotations();

    void load(OfdArchive archive) throws OfdIOException;

}
