/*
 * A plain value holder for one options-menu row, where the title alone decides whether the row is
 * a separator.
 */
package com.evtania.app.pdf.viewer.options;

/**
 * An entry of the built-in options menu, or, made without arguments, a separator.
 */
public class BuildInOptionsMenuItem {

    private final String title;
    private final int iconResId;
    private final int id;

    public BuildInOptionsMenuItem(String title, int iconResId, int id) {
        this.title = title;
        this.iconResId = iconResId;
        this.id = id;
    }

    public BuildInOptionsMenuItem() {
        this(null, 0, 0);
    }

    public boolean isDivider() {
        // Any null title counts, so the three-argument constructor given a null title also makes a
        // separator.
        return title == null;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getId() {
        return id;
    }
}
