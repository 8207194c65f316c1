package com.evtania.app.signserver;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evtania.app.support.appcompat.SignServerRegisteredStamp;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the NTKO sign server (an outside server, not rebuilt): its stamp list and its
 * stamping call. The stamps are those that the host registers at run time, each with its password
 * or none. Stamping refuses a wrong password and draws the stamp's image into a copy of the
 * document with Apache PDFBox, one image pixel a point: a normal or checked stamp with its top left
 * corner at the coordinate on the chosen page, a paging stamp cut into one strip a page along the
 * pages' right edges at the chosen height.
 */
public class NtkoSignServerAddStampTask extends AsyncTask<AddStampVariables, Void, Object> {

    private static final List<SignServerRegisteredStamp> STAMPS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();

    private final NtkoSignServerAddStampCallback callback;

    public NtkoSignServerAddStampTask(String serverAddress, String login, NtkoSignServerAddStampCallback callback) {
        this.callback = callback;
    }

    /** password null: the stamp needs none. */
    public static void registerStamp(SignServerRegisteredStamp stamp, String password) {
        STAMPS.add(stamp);
        if (password != null) {
            PASSWORDS.put(stamp.getId(), password);
        }
    }

    /** The stamps of a user at a server. */
    public static List<SignServerRegisteredStamp> loadStamps(String serverAddress, String login) {
        return Collections.unmodifiableList(new ArrayList<>(STAMPS));
    }

    @Override
    protected Object doInBackground(AddStampVariables... variables) {
        AddStampVariables v = variables[0];
        String password = PASSWORDS.get(v.getStamp().getId());
        if (password != null && !password.equals(v.getPassword())) {
            return new SecurityException("印章密码错误");
        }
        File in = v.getFile();
        File out = new File(in.getParentFile(), "stamped_" + in.getName());
        try (PDDocument document = PDDocument.load(in)) {
            Bitmap bitmap = v.getStamp().decodeSignImage();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, w, h, pixels(bitmap), 0, w);
            PDImageXObject stamp = LosslessFactory.createFromImage(document, image);
            if (StampType.PAGING.equals(v.getType())) {
                int pages = document.getNumberOfPages();
                for (int i = 0; i < pages; i++) {
                    PDPage page = document.getPage(i);
                    float pageWidth = page.getMediaBox().getWidth();
                    float pageHeight = page.getMediaBox().getHeight();
                    float y = StampPagePosition.TOP.equals(v.getPagePosition()) ? pageHeight - h
                            : StampPagePosition.BOTTOM.equals(v.getPagePosition()) ? 0 : (pageHeight - h) / 2;
                    // the whole image moved left so that this page's strip ends at the right edge
                    float x = pageWidth - (float) w * (i + 1) / pages;
                    try (PDPageContentStream stream = new PDPageContentStream(document, page,
                            PDPageContentStream.AppendMode.APPEND, true, true)) {
                        stream.addRect(pageWidth - (float) w / pages, y, (float) w / pages, h);
                        stream.clip();
                        stream.drawImage(stamp, x, y, w, h);
                    }
                }
            } else {
                if (v.getCoordinate() == null) {
                    return new IllegalArgumentException("没有盖章位置");
                }
                PDPage page = document.getPage(v.getPageIndex());
                float y = page.getMediaBox().getHeight() - v.getCoordinate().y - h;
                try (PDPageContentStream stream = new PDPageContentStream(document, page,
                        PDPageContentStream.AppendMode.APPEND, true, true)) {
                    stream.drawImage(stamp, v.getCoordinate().x, y, w, h);
                }
            }
            document.save(out);
            return out;
        } catch (Exception e) {
            return e;
        }
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof File) {
            callback.onStampAdded((File) result);
        } else {
            callback.onStampFailed((Throwable) result);
        }
    }
}
