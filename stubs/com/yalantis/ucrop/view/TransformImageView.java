// Small working replacement for uCrop's image view, which is not served here: only the members that
// Blender_Effect calls. setImageUri() loads the image at a Uri in the background, shows it fitted
// to the view, then tells the listener that the load completed or failed.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    private TransformImageListener transformImageListener;

    public TransformImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        this.transformImageListener = transformImageListener;
    }

    /** Loads the image at imageUri; the output Uri, where a crop would be saved, is unused. */
    public void setImageUri(final Uri imageUri, Uri outputUri) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    return bitmap != null ? bitmap : new IOException("Not an image: " + imageUri);
                } catch (IOException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof Bitmap) {
                    setImageBitmap((Bitmap) result);
                    if (transformImageListener != null) {
                        transformImageListener.onLoadComplete();
                    }
                } else if (transformImageListener != null) {
                    transformImageListener.onLoadFailure((Exception) result);
                }
            }
        }.execute();
    }

    public interface TransformImageListener {

        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
