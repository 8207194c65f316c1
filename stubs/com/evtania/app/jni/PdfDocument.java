/*
 * Wraps one loaded PDFBox document, and every page index is zero-based until getTextRuns turns it
 * into the stripper's one-based start and end page. The drawing calls (addInk, addText, addMarkup)
 * subtract y from the media box height, turning the top-left coordinates callers pass into PDF's
 * bottom-left ones. The renderer and the font are made on first use and reused for the document's
 * life, which close ends. Save marks all encryption for removal before writing, so the output file
 * needs no password.
 */
package com.evtania.app.jni;

import android.graphics.Bitmap;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the viewer's native PDF engine (a renderer, not rebuilt): opens a file, gives its
 * page count, page sizes, rendered pages, outline and the text of a page with its character boxes,
 * and writes ink, text notes and text markups into a page. It hands on to Apache PDFBox. Page
 * coordinates are in points from the page's top left corner.
 */
public class PdfDocument implements Closeable {

    /** An outline entry. */
    public static class Bookmark {
        private final String title;
        private final int pageIdx;
        private final List<Bookmark> children = new ArrayList<>();

        Bookmark(String title, int pageIdx) {
            this.title = title;
            this.pageIdx = pageIdx;
        }

        public String getTitle() {
            return title;
        }

        public int getPageIdx() {
            return pageIdx;
        }

        public List<Bookmark> getChildren() {
            return children;
        }
    }

    /** One line of text: its characters and, four numbers each, their boxes (left, top, right, bottom). */
    public static class TextRun {
        public final String text;
        public final float[] boxes;

        TextRun(String text, float[] boxes) {
            this.text = text;
            this.boxes = boxes;
        }
    }

    /** The file is encrypted and the password is missing or wrong. */
    public static class PasswordException extends IOException {
        PasswordException(Throwable cause) {
            super(cause);
        }
    }

    private static final String TEXT_FONT = "/usr/share/fonts/truetype/arphic-gbsn00lp/gbsn00lp.ttf";

    private final PDDocument document;
    private PDFRenderer renderer;
    private PDType0Font textFont;

    private PdfDocument(PDDocument document) {
        this.document = document;
    }

    public static PdfDocument open(File file, String password) throws IOException {
        try {
            return new PdfDocument(PDDocument.load(file, password == null ? "" : password));
        } catch (org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException e) {
            throw new PasswordException(e);
        }
    }

    public int getPageCount() {
        return document.getNumberOfPages();
    }

    public float getPageWidth(int page) {
        return document.getPage(page).getMediaBox().getWidth();
    }

    public float getPageHeight(int page) {
        return document.getPage(page).getMediaBox().getHeight();
    }

    /** The page drawn on white, widthPx wide. */
    public Bitmap renderPage(int page, int widthPx) throws IOException {
        if (renderer == null) {
            renderer = new PDFRenderer(document);
        }
        BufferedImage image = renderer.renderImage(page, widthPx / getPageWidth(page), ImageType.RGB);
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public List<Bookmark> getTableOfContents() throws IOException {
        List<Bookmark> result = new ArrayList<>();
        if (document.getDocumentCatalog().getDocumentOutline() != null) {
            addChildren(document.getDocumentCatalog().getDocumentOutline(), result);
        }
        return result;
    }

    private void addChildren(PDOutlineNode node, List<Bookmark> into) throws IOException {
        for (PDOutlineItem item : node.children()) {
            int pageIdx = -1;
            if (item.getDestination() instanceof PDPageDestination) {
                PDPage page = ((PDPageDestination) item.getDestination()).getPage();
                pageIdx = page != null ? document.getPages().indexOf(page)
                        : ((PDPageDestination) item.getDestination()).getPageNumber();
            } else if (item.findDestinationPage(document) != null) {
                pageIdx = document.getPages().indexOf(item.findDestinationPage(document));
            }
            Bookmark bookmark = new Bookmark(item.getTitle(), pageIdx);
            addChildren(item, bookmark.children);
            into.add(bookmark);
        }
    }

    public List<TextRun> getTextRuns(int page) throws IOException {
        final List<TextRun> runs = new ArrayList<>();
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void writeString(String text, List<TextPosition> positions) {
                StringBuilder line = new StringBuilder();
                List<Float> boxes = new ArrayList<>();
                for (TextPosition p : positions) {
                    for (int i = 0; i < p.getUnicode().length(); i++) {
                        line.append(p.getUnicode().charAt(i));
                        boxes.add(p.getXDirAdj());
                        boxes.add(p.getYDirAdj() - p.getHeightDir());
                        boxes.add(p.getXDirAdj() + p.getWidthDirAdj());
                        boxes.add(p.getYDirAdj());
                    }
                }
                float[] array = new float[boxes.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = boxes.get(i);
                }
                runs.add(new TextRun(line.toString(), array));
            }
        };
        stripper.setSortByPosition(true);
        stripper.setStartPage(page + 1);
        stripper.setEndPage(page + 1);
        stripper.writeText(document, new StringWriter());
        return runs;
    }

    /** Each stroke holds x, y pairs. */
    public void addInk(int page, List<float[]> strokes, int color, float width) throws IOException {
        float height = getPageHeight(page);
        try (PDPageContentStream stream = new PDPageContentStream(document, document.getPage(page),
                PDPageContentStream.AppendMode.APPEND, true, true)) {
            stream.setStrokingColor((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
            stream.setLineWidth(width);
            for (float[] stroke : strokes) {
                if (stroke.length < 4) {
                    continue;
                }
                stream.moveTo(stroke[0], height - stroke[1]);
                for (int i = 2; i + 1 < stroke.length; i += 2) {
                    stream.lineTo(stroke[i], height - stroke[i + 1]);
                }
                stream.stroke();
            }
        }
    }

    /**
     * Latin and simplified Chinese text, in the TrueType font that the Debian package
     * fonts-arphic-gbsn00lp installs.
     */
    public void addText(int page, float x, float y, String text, float size, int color) throws IOException {
        if (textFont == null) {
            textFont = PDType0Font.load(document, new File(TEXT_FONT));
        }
        try (PDPageContentStream stream = new PDPageContentStream(document, document.getPage(page),
                PDPageContentStream.AppendMode.APPEND, true, true)) {
            stream.setNonStrokingColor((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
            stream.beginText();
            stream.setFont(textFont, size);
            stream.newLineAtOffset(x, getPageHeight(page) - y);
            stream.showText(text);
            stream.endText();
        }
    }

    /**
     * A text markup annotation over boxes of a page (four numbers each: left, top, right, bottom);
     * type is Highlight, Underline, StrikeOut or Squiggly, in any case.
     */
    public void addMarkup(int page, String type, float[] boxes, int color) throws IOException {
        String subtype = PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT;
        for (String known : new String[]{PDAnnotationTextMarkup.SUB_TYPE_UNDERLINE,
                PDAnnotationTextMarkup.SUB_TYPE_STRIKEOUT, PDAnnotationTextMarkup.SUB_TYPE_SQUIGGLY}) {
            if (known.equalsIgnoreCase(type)) {
                subtype = known;
            }
        }
        float height = getPageHeight(page);
        float[] quads = new float[boxes.length * 2];
        float left = Float.MAX_VALUE, bottom = Float.MAX_VALUE, right = -Float.MAX_VALUE, top = -Float.MAX_VALUE;
        for (int i = 0; i + 3 < boxes.length; i += 4) {
            float l = boxes[i], t = height - boxes[i + 1], r = boxes[i + 2], b = height - boxes[i + 3];
            // upper left, upper right, lower left, lower right
            System.arraycopy(new float[]{l, t, r, t, l, b, r, b}, 0, quads, i * 2, 8);
            left = Math.min(left, l);
            right = Math.max(right, r);
            bottom = Math.min(bottom, b);
            top = Math.max(top, t);
        }
        PDAnnotationTextMarkup markup = new PDAnnotationTextMarkup(subtype);
        markup.setQuadPoints(quads);
        markup.setRectangle(new PDRectangle(left, bottom, right - left, top - bottom));
        markup.setColor(new PDColor(new float[]{((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f,
                (color & 0xff) / 255f}, PDDeviceRGB.INSTANCE));
        markup.constructAppearances(document);
        document.getPage(page).getAnnotations().add(markup);
    }

    public void save(File file) throws IOException {
        document.setAllSecurityToBeRemoved(true);
        document.save(file);
    }

    @Override
    public void close() throws IOException {
        document.close();
    }
}
