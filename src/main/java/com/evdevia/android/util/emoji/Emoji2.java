/*
 * A value holder: the constructor sets all three fields, and with no setters they never change
 * afterwards. getDescription returns the same string as getName, and the two ints are Android
 * resource ids.
 */
package com.evdevia.android.util.emoji;

/**
 * One entry of EmojiRegistry: its name (also the description the server sends with a count),
 * the large picture used as a background, and the small icon shown beside the count.
 */
public class Emoji2 {

    private String name;
    private int backgroundRes;
    private int iconRes;

    public Emoji2(String name, int backgroundRes, int iconRes) {
        this.name = name;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return name;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
