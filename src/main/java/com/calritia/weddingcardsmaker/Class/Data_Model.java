/*
 * Holds a single Drawable thumbnail that starts null and is replaced only through setThumb.
 */
package com.calritia.weddingcardsmaker.Class;

import android.graphics.drawable.Drawable;

public class Data_Model {

    private Drawable thumb;

    public Drawable getThumb() {
        return this.thumb;
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
    }
}
