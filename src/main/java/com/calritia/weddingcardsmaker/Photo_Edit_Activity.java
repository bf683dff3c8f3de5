/*
 * Shows the composed card in photo_edit_activity's image view, read from Blender_Effect's static
 * field rather than from the intent.
 */
package com.calritia.weddingcardsmaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * The screen that Save opens: shows the card composed by Blender_Effect.
 */
public class Photo_Edit_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_edit_activity);
        ImageView Photo_Edit_Image = findViewById(R.id.Photo_Edit_Image);
        // Whatever the latest save left in the field is shown; null shows nothing.
        Photo_Edit_Image.setImageBitmap(Blender_Effect.Blender_Complate_Bitmap);
    }
}
