/*
 * Multimedia resource tagged with a media type and an image file format. Each enum's parse turns
 * the stored string into a constant, or into null when the string is not recognised.
 */
package com.evtania.app.ofd.api;

public interface OfdMultiMedia extends OfdResource {

    enum MediaType {
        /**
         * 图像
         */
        IMAGE,
        /**
         * 视频
         */
        VIDEO,
        /**
         * 音频
         */
        AUDIO;

        /**
         * Matches the capitalised names Audio, Video and Image exactly; anything else, including
         * null or lower-case input, returns null.
         */
        public static MediaType parse(String val) {
            if ("Audio".equals(val)) {
                return AUDIO;
            }
            if ("Video".equals(val)) {
                return VIDEO;
            }
            if ("Image".equals(val)) {
                return IMAGE;
            }
            return null;
        }
    }

    enum MediaFormat {
        /**
         * Bitmap格式
         */
        BMP,
        /**
         * JPEG格式
         */
        JPEG,
        /**
         * PNG格式
         */
        PNG,
        /**
         * Tiff格式
         */
        TIFF;

        /**
         * Matches lower-case extensions only, and both jpg and jpeg map to JPEG; input such as
         * "JPG" or "Png" falls through to null.
         */
        public static MediaFormat parse(String val) {
            if ("png".equals(val)) {
                return PNG;
            }
            if ("bmp".equals(val)) {
                return BMP;
            }
            if ("tiff".equals(val)) {
                return TIFF;
            }
            if ("jpg".equals(val)) {
                return JPEG;
            }
            if ("jpeg".equals(val)) {
                return JPEG;
            }
            return null;
        }
    }

    MediaFormat getMediaFormat();

    MediaType getMediaType();

}
