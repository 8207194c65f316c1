/*
 * Reads a PathObject, or a clip area's Path, from its start tag. It takes the attributes first,
 * then child elements until the end tag with the same local name. Colours, clips and actions are
 * read by their own parsers, each of which consumes its own element. AbbreviatedData text is split
 * into sequences, each an operator followed by its numbers. getSequences and getActions return new
 * arrays copied from the internal lists.
 */
package com.evtania.app.ofd.impl;

import com.evtania.app.ofd.api.OfdAction;
import com.evtania.app.ofd.api.OfdBox;
import com.evtania.app.ofd.api.OfdClips;
import com.evtania.app.ofd.api.OfdColorObject;
import com.evtania.app.ofd.api.OfdPathObject;
import com.evtania.app.ofd.io.OfdXmlHelper;
import com.evtania.app.utils.CTMatrix;
import com.evtania.app.utils.StringUtils;

import org.codehaus.stax2.XMLStreamReader2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A PathObject (or a clip area's Path): its attributes, stroke and fill colours, clips, actions and
 * the AbbreviatedData outline. Stroke defaults to true and Fill to false, as the format says; the
 * other attributes stay null when absent.
 */
class OfdPathObjectImpl implements OfdPathObject {
    /**
     * 0 when the element has no ID attribute.
     */
    private int id;
    /**
     * Null when the attribute is missing or malformed; getWidth and getHeight then return 0.
     */
    private OfdBox boundary;
    /**
     * Parsed from CTM and null when absent; setMatrix can replace it after parsing.
     */
    private double[][] matrix;
    private boolean stroke = true;
    private boolean fill;
    /**
     * These are boxed, so an absent attribute stays null and can be told apart from 0.
     */
    private Float lineWidth;
    private Float miterLimit;
    private FillRule fillRule;
    private LineCapStyle lineCap;
    private LineJoinStyle lineJoin;
    private OfdColorObject fillColor;
    private OfdColorObject strokeColor;
    private OfdClips clips;
    /**
     * Each Action child is appended in document order.
     */
    private final List<OfdAction> actions = new ArrayList<>();
    /**
     * Filled in operator order from AbbreviatedData, and also by addSequence from outside.
     */
    private final List<AbbreviatedSequence> sequences = new ArrayList<>();

    @Override
    public void parse(XMLStreamReader2 parser) throws XMLStreamException {
        // PathObject on a page or in an appearance, Path inside a clip area
        final String element = parser.getLocalName();
        for (int i = 0, len = parser.getAttributeCount(); i < len; i++) {
            switch (parser.getAttributeName(i).getLocalPart()) {
                case "ID":
                    id = parser.getAttributeAsInt(i);
                    break;
                case "Boundary":
                    boundary = OfdBoxImpl.parse(parser.getAttributeValue(i));
                    break;
                case "CTM":
                    matrix = CTMatrix.parse(parser.getAttributeValue(i));
                    break;
                case "Stroke":
                    stroke = parser.getAttributeAsBoolean(i);
                    break;
                case "Fill":
                    fill = parser.getAttributeAsBoolean(i);
                    break;
                case "LineWidth":
                    lineWidth = parser.getAttributeAsFloat(i);
                    break;
                case "MiterLimit":
                    miterLimit = parser.getAttributeAsFloat(i);
                    break;
                case "Rule":
                    fillRule = FillRule.parse(parser.getAttributeValue(i));
                    break;
                case "Cap":
                    lineCap = LineCapStyle.parse(parser.getAttributeValue(i));
                    break;
                case "Join":
                    lineJoin = LineJoinStyle.parse(parser.getAttributeValue(i));
                    break;
                default:
                    break;
            }
        }
        while (parser.hasNext()) {
            int event = parser.next();
            if (OfdXmlHelper.isStartElement(parser, event, "FillColor")) {
                // The colour parser consumes through the colour's end tag, so this loop resumes
                // after it.
                fillColor = OfdColorObjectImpl.parse(parser);
            } else if (OfdXmlHelper.isStartElement(parser, event, "StrokeColor")) {
                strokeColor = OfdColorObjectImpl.parse(parser);
            } else if (OfdXmlHelper.isStartElement(parser, event, "Clips")) {
                // A second Clips element replaces the first.
                OfdClipsImpl clipsImpl = new OfdClipsImpl();
                clipsImpl.parse(parser);
                clips = clipsImpl;
            } else if (OfdXmlHelper.isStartElement(parser, event, "Action")) {
                OfdActionImpl action = new OfdActionImpl();
                action.parse(parser);
                actions.add(action);
            } else if (OfdXmlHelper.isStartElement(parser, event, "AbbreviatedData")) {
                // getElementText leaves the parser on the AbbreviatedData end tag, so the end
                // check below does not mistake it for this object's end. It throws if the element
                // contains child elements.
                parseAbbreviatedData(parser.getElementText());
            } else if (OfdXmlHelper.isEndElement(parser, event, element)) {
                break;
            }
        }
    }

    /**
     * "M 0 0 L 10 0 B 1 2 3 4 5 6 C": each operator starts a sequence, the numbers after it are its
     * points.
     */
    private void parseAbbreviatedData(String data) {
        SequenceImpl current = null;
        // Empty data splits into one empty token, which the isEmpty check skips, leaving no
        // sequences.
        for (String token : data.trim().split("\\s+")) {
            if (token.isEmpty()) {
                continue;
            }
            char first = token.charAt(0);
            // "M 0 0 L 10 0 C" gives three sequences: M with [0, 0], L with [10, 0], and C with
            // none. Numbers before the first operator are dropped because current is still null. A
            // token that starts with a non-letter and is not a number makes Double.parseDouble
            // throw NumberFormatException, which parse does not catch.
            if (Character.isLetter(first)) {
                // The whole token, not only its first letter, is looked up as an Op name.
                current = new SequenceImpl(Op.valueOf(token));
                // The sequence is added at once; the numbers that follow are appended to this same
                // object.
                addSequence(current);
            } else if (current != null) {
                current.addPoint(Double.parseDouble(token));
            }
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public OfdBox getBoundary() {
        return boundary;
    }

    @Override
    public double getWidth() {
        return boundary == null ? 0 : boundary.getWidth();
    }

    @Override
    public double getHeight() {
        return boundary == null ? 0 : boundary.getHeight();
    }

    @Override
    public double[][] getMatrix() {
        return matrix;
    }

    @Override
    public void setMatrix(double[][] matrix) {
        this.matrix = matrix;
    }

    @Override
    public boolean isStroke() {
        return stroke;
    }

    @Override
    public boolean isFill() {
        return fill;
    }

    @Override
    public AbbreviatedSequence[] getSequences() {
        // A new array on each call, so changing it does not affect the stored list.
        return sequences.toArray(new AbbreviatedSequence[0]);
    }

    @Override
    public Float getMiterLimit() {
        return miterLimit;
    }

    @Override
    public Float getLineWidth() {
        return lineWidth;
    }

    @Override
    public OfdClips getClips() {
        return clips;
    }

    @Override
    public OfdAction[] getActions() {
        return actions.toArray(new OfdAction[0]);
    }

    @Override
    public OfdColorObject getFillColor() {
        return fillColor;
    }

    @Override
    public FillRule getFillRule() {
        return fillRule;
    }

    @Override
    public OfdColorObject getStrokeColor() {
        return strokeColor;
    }

    @Override
    public LineCapStyle getLineCap() {
        return lineCap;
    }

    @Override
    public LineJoinStyle getLineJoin() {
        return lineJoin;
    }

    @Override
    public void addSequence(AbbreviatedSequence sequence) {
        sequences.add(sequence);
    }

    private static class SequenceImpl implements AbbreviatedSequence {
        private final Op op;
        /**
         * Starts empty, so getPoints never returns null.
         */
        private double[] points = new double[0];

        SequenceImpl(Op op) {
            this.op = op;
        }

        @Override
        public Op getOp() {
            return op;
        }

        @Override
        public double[] getPoints() {
            return points;
        }

        @Override
        public void addPoint(double value) {
            // Each point allocates an array one longer and copies into it, so an array returned
            // earlier by getPoints does not change later.
            double[] array = new double[points.length + 1];
            System.arraycopy(points, 0, array, 0, points.length);
            array[points.length] = value;
            points = array;
        }
    }

    /**
     * A FillColor or StrokeColor element; its Value attribute holds the components.
     */
    private static class OfdColorObjectImpl implements OfdColorObject {
        private int[] value;

        static OfdColorObject parse(XMLStreamReader2 parser) throws XMLStreamException {
            final String element = parser.getLocalName();
            OfdColorObjectImpl color = new OfdColorObjectImpl();
            // Looked up with no namespace; a missing Value attribute gives an empty array instead
            // of null.
            String value = parser.getAttributeValue(null, "Value");
            color.value = value == null ? new int[0] : StringUtils.toInteger(value);
            // Any children are skipped up to this colour's own end tag, which leaves the caller's
            // loop positioned after the element.
            while (parser.hasNext()) {
                if (OfdXmlHelper.isEndElement(parser, parser.next(), element)) {
                    break;
                }
            }
            return color;
        }

        @Override
        public int[] getValue() {
            return value;
        }
    }
}
