package com.calritia.weddingcardsmaker.Class;

import android.graphics.drawable.Drawable;

/**
 * Holds a sticker's Drawable for RecyclerView_Adapter_Sticker; nothing is copied or checked.
 */
public class Sticker_Class {
    private Drawable image;

    public Sticker_Class(Drawable image) {
        this.image = image;
    }

    public Drawable getImage() {
        return image;
    }
}
