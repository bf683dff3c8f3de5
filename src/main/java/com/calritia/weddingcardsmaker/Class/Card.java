/*
 * Holds one thumbnail Drawable, which stays null until setThumbnail is called because no
 * constructor sets it.
 */
package com.calritia.weddingcardsmaker.Class;

import android.graphics.drawable.Drawable;

public class Card {
    private Drawable thumbnail;

    public Drawable getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }
}
