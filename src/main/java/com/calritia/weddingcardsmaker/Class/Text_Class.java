/*
 * Wraps one Drawable used as a text thumbnail; it is stored and returned by reference with no null
 * check.
 */
package com.calritia.weddingcardsmaker.Class;

import android.graphics.drawable.Drawable;

public class Text_Class {
    private Drawable thumbnail_text;

    public Text_Class(Drawable thumbnail_text) {
        this.thumbnail_text = thumbnail_text;
    }

    public Drawable getThumbnail_text() {
        return thumbnail_text;
    }

    public void setThumbnail_text(Drawable thumbnail_text) {
        this.thumbnail_text = thumbnail_text;
    }
}
