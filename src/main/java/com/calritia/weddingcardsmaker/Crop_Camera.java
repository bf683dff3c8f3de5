package com.calritia.weddingcardsmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

/**
 * The camera screen: asks the camera for a picture and hands the returned bitmap to
 * Blender_Effect through croppedImage. Cancelled, it just closes.
 */
public class Crop_Camera extends AppCompatActivity {

    static final int TAKE_PICTURE = 1;
    /** 0: Blender_Effect loads its intent's Uri; 1: it takes croppedImage. */
    public static int Camera_Image = 0;
    public static Bitmap croppedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            croppedImage = (Bitmap) data.getExtras().get("data");
            Camera_Image = 1;
            startActivity(new Intent(Crop_Camera.this, Blender_Effect.class));
        }
        finish();
    }
}
