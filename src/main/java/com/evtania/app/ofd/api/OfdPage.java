/*
 * One page resource: its area, its layers and the text, path and image objects they hold, plus
 * annotations and a page index. load takes the archive and may throw OfdIOException, and isLoaded
 * reports whether it has run. Fonts are looked up against the document-wide resources passed in.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdIOException;

public interface OfdPage extends OfdResource {

    OfdPageArea getPageArea();

    PageLayer[] getLayers();

    OfdTextObject[] getTextObjects();

    OfdPathObject[] getPathObjects();

    OfdImageObject[] getImageObjects();

    OfdPageAnnotations getAnnotations();

    int getIndex();

    boolean isLoaded();

    void load(OfdArchive archive) throws OfdIOException;

    void addLayer(PageLayer layer);

    OfdFontObject[] getFonts(OfdDocumentResources docResources);

    /**
     * A single drawing layer that collects objects by kind and keeps its own index.
     */
    interface PageLayer {

        OfdTextObject[] getTextObjects();

        OfdPathObject[] getPathObjects();

        OfdImageObject[] getImageObjects();

        void addPathObject(OfdPathObject pathObject);

        void addTextObject(OfdTextObject textObject);

        void addImageObject(OfdImageObject imageObject);

        int getIndex();
    }
}
