/*
 * Appearance of an annotation: a boundary box and the path objects that draw it.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdAnnotationAppearance extends OfdFileXmlParser {

    OfdBox getBoundary();

    OfdPathObject[] getPathObjects();
}
