/*
 * Wraps one Drawable used as a candy thumbnail; the constructor and setter store the reference as
 * given, with no null check.
 */
package com.calritia.weddingcardsmaker.Class;

import android.graphics.drawable.Drawable;

public class Candy {
    private Drawable thumbnail_candy;

    public Candy(Drawable thumbnail_candy) {
        this.thumbnail_candy = thumbnail_candy;
    }

    public Drawable getThumbnail_candy() {
        return thumbnail_candy;
    }

    public void setThumbnail_candy(Drawable thumbnail_candy) {
        this.thumbnail_candy = thumbnail_candy;
    }
}
