/*
 * Builds a clip set from a Clips element through three nested loops. Each Clip start adds a new
 * clip, and each Area inside it adds an area whose CTM attribute becomes its matrix. Each Path
 * inside the area is then parsed and added. Every loop stops at its own end tag, so the nesting
 * follows the XML. Clips and areas are attached before their children are parsed, and an area's
 * matrix is set before any path, since addPath copies the current matrix onto each path.
 */
package com.evtania.app.ofd.impl;

import com.evtania.app.ofd.api.OfdClips;
import com.evtania.app.ofd.api.OfdPathObject;
import com.evtania.app.ofd.io.OfdXmlHelper;
import org.codehaus.stax2.XMLStreamReader2;
import com.evtania.app.utils.CTMatrix;
import javax.xml.stream.XMLStreamException;

class OfdClipsImpl implements OfdClips {
    private boolean transFlag;
    private OfdClip[] clips;

    @Override
    public OfdClip[] getClips() {
        return clips;
    }

    @Override
    public void parse(XMLStreamReader2 parser) throws XMLStreamException {
        // TransFlag defaults to false when absent.
        for (int i = 0, len = parser.getAttributeCount(); i < len; i++) {
            if ("TransFlag".equals(parser.getAttributeName(i).getLocalPart())) {
                transFlag = parser.getAttributeAsBoolean(i);
            }
        }
        // Each loop ends at its matching end tag or at the end of the stream.
        while (parser.hasNext()) {
            int event = parser.next();
            if (OfdXmlHelper.isStartElement(parser, event, "Clip")) {
                OfdClip clip = new ClipImpl();
                this.addClip(clip);
                while (parser.hasNext()) {
                    event = parser.next();
                    if (OfdXmlHelper.isStartElement(parser, event, "Area")) {
                        OfdClipArea clipArea = new ClipAreaImp();
                        clip.addArea(clipArea);

                        // CTM must be read now, while the cursor sits on the Area start tag; after
                        // next() those attributes are no longer available.
                        for (int i = 0, len = parser.getAttributeCount(); i < len; i++) {
                            if ("CTM".equals(parser.getAttributeName(i).getLocalPart())) {
                                clipArea.setMatrix(CTMatrix.parse(parser.getAttributeValue(i)));
                            }
                        }

                        while (parser.hasNext()) {
                            event = parser.next();
                            if (OfdXmlHelper.isStartElement(parser, event, "Path")) {
                                OfdPathObjectImpl pathObject = new OfdPathObjectImpl();
                                pathObject.parse(parser);
                                clipArea.addPath(pathObject);
                            } else if (OfdXmlHelper.isEndElement(parser, event, "Area")) {
                                break;
                            }
                        }
                    } else if (OfdXmlHelper.isEndElement(parser, event, "Clip")) {
                        break;
                    }
                }
            } else if (OfdXmlHelper.isEndElement(parser, event, "Clips")) {
                break;
            }
        }
    }

    @Override
    public boolean isTransFlag() {
        return transFlag;
    }

    /**
     * Appends by copying into an array one element longer: two clips become a length-three array
     * with the new clip at index 2. There is no null check, so a null clip is stored as given.
     */
    @Override
    public void addClip(OfdClip clip) {
        if (clips == null) {
            clips = new OfdClip[]{clip};
        } else {
            OfdClip[] newClips = new OfdClip[clips.length + 1];
            System.arraycopy(clips, 0, newClips, 0, clips.length);
            newClips[clips.length] = clip;
            clips = newClips;
        }
    }

    /**
     * A single clip. Its areas array stays null until the first addArea, which then grows by one
     * on each call in the same way.
     */
    private static class ClipImpl implements OfdClip {
        private OfdClipArea[] areas;

        @Override
        public OfdClipArea[] getAreas() {
            return areas;
        }

        @Override
        public void addArea(OfdClipArea area) {
            if (areas == null) {
                areas = new OfdClipArea[]{area};
            } else {
                OfdClipArea[] newAreas = new OfdClipArea[areas.length + 1];
                System.arraycopy(areas, 0, newAreas, 0, areas.length);
                newAreas[areas.length] = area;
                areas = newAreas;
            }
        }
    }

    /**
     * One clip area: path objects sharing the area's matrix.
     */
    private static class ClipAreaImp implements OfdClipArea {
        private OfdPathObject[] paths;
        private double[][] matrix;

        @Override
        public OfdPathObject[] getPath() {
            return paths;
        }

        @Override
        public void addPath(OfdPathObject pathObject) {
            // Null paths are ignored.
            if (pathObject != null) {
                if (paths == null) {
                    paths = new OfdPathObject[]{pathObject};
                } else {
                    OfdPathObject[] newPaths = new OfdPathObject[paths.length + 1];
                    System.arraycopy(paths, 0, newPaths, 0, paths.length);
                    newPaths[paths.length] = pathObject;
                    paths = newPaths;
                }
                // The path's matrix is overwritten with the area's current one, which is null if
                // no CTM was set. A later setMatrix call does not reach paths already added.
                pathObject.setMatrix(matrix);
            }
        }

        @Override
        public void setMatrix(double[][] matrix) {
            this.matrix = matrix;
        }
    }
}
