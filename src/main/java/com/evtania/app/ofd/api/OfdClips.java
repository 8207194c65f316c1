/*
 * Clipping regions: a set of clips, each holding areas made of path objects under one matrix, plus
 * a transform flag; the lists grow through the add methods.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdClips extends OfdFileXmlParser {

    OfdClip[] getClips();

    boolean isTransFlag();

    void addClip(OfdClip clip);

    interface OfdClip {

        OfdClipArea[] getAreas();

        void addArea(OfdClipArea area);
    }

    interface OfdClipArea {

        OfdPathObject[] getPath();

        void addPath(OfdPathObject pathObject);

        void setMatrix(double[][] matrix);

    }
}
