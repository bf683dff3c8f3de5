package com.calritia.weddingcardsmaker.Class;

import android.graphics.Typeface;

/**
 * A font's name, shown as the row's text in Font_Adapter, and the Typeface it is drawn in.
 */
public class Font_Style {
    private String font;
    private Typeface typeface;

    public Font_Style(String font, Typeface typeface) {
        this.font = font;
        this.typeface = typeface;
    }

    public String getFont() {
        return font;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
