package com.calritia.weddingcardsmaker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen. Gallery asks the system for an image and hands its Uri to Blender_Effect;
 * Camera opens Crop_Camera, which hands a bitmap on instead.
 */
public class Start_Activity extends AppCompatActivity {

    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity.this, Crop_Camera.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Blender_Effect reads the photo from its intent's Uri when Camera_Image is 0.
            Crop_Camera.Camera_Image = 0;
            Intent intent = new Intent(Start_Activity.this, Blender_Effect.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
    }
}
