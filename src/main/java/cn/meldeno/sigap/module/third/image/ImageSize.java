/*
 * Mutable holder for an image's width and height. Both values are 0 until set, and nothing limits
 * their range.
 */
package cn.meldeno.sigap.module.third.image;

public class ImageSize {
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
