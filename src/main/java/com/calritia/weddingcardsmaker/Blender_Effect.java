/*
 * Lets the user place a photo inside a chosen bubble-shaped frame, mirror it and fade it, then
 * builds a combined image and opens the photo editing screen. On create, the PrepareData task
 * loads the photo. It comes either from the intent's URI, shown through a uCrop view, or from
 * Crop_Camera.croppedImage. Two seconds later its transparent margins are trimmed into
 * trimmedPhoto and it is shown in Saved_Bitmap. Frames_Get fills a horizontal list from the
 * Bubble_image assets. Tapping a frame scales its white mask and border to the shown photo and
 * sets done_image and the overlay preview. Save needs both done_image and trimmedPhoto; it scales
 * everything to 450 by 450, mixes it with Porter-Duff modes into the static
 * Blender_Complate_Bitmap, and then starts Photo_Edit_Activity.
 */
package com.calritia.weddingcardsmaker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.calritia.weddingcardsmaker.Adapter.Frames_Image_Adapter;
import com.calritia.weddingcardsmaker.Class.Data_Model;
import com.calritia.weddingcardsmaker.Click_Event.RecyclerItemClickListener;
import com.calritia.weddingcardsmaker.TouchListener.MultiTouchListener;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Blender_Effect extends AppCompatActivity {

    RelativeLayout Blend_Effect_Layout;
    private AssetManager assetManager;
    /**
     * Border bitmap of the last tapped frame; save scales it again to 450 by 450 as the base of
     * the final mix.
     */
    private Bitmap fullimage;
    private InputStream IS_Get_Fm;
    List<Data_Model> framelist;
    private InputStream IS_Get_Thumb_full_image;
    private RecyclerView recycler_view_image;
    UCropView uCropView;
    ImageView Saved_Bitmap;
    FrameLayout Save_image_Frame_layout;
    LinearLayout Main_Menu_Visibility, Modi_Image_Recycleview, Seek_bar_Layout;
    RelativeLayout Main_Layout_Blender;
    /**
     * Photo with its fully transparent margins cut off; it is set only by the delayed runnables in
     * PrepareData, so it stays null until that delay has passed.
     */
    private Bitmap trimmedPhoto;
    private InputStream IS_Get_Thumb;
    /**
     * Stays null until a frame has been tapped; the save handler checks it to decide between
     * composing and asking the user to pick a bubble.
     */
    private Bitmap done_image;
    private InputStream FramesImageIS;
    private InputStream WhiteImageIS;
    /**
     * Holds 0 for the normal view and 1 for the mirrored one; the flip click toggles between the
     * two.
     */
    int Flip = 0;
    ImageView Overlay_Image;
    /**
     * Created in PrepareData.onPostExecute on the main thread, so the runnables it posts,
     * including the save handler's navigation, run on the UI thread.
     */
    private Handler handler;
    /**
     * Replaced by a new dialog on each frame tap and each save, so every dismiss call acts on the
     * most recently shown one.
     */
    private ProgressDialog progressDialog;
    SeekBar Bland_seekbar;
    /**
     * Set by the save handler just before Photo_Edit_Activity is started; because it is static, it
     * stays reachable after this activity calls finish().
     */
    static Bitmap Blender_Complate_Bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blender_effect);
        getSupportActionBar().hide();
        // This first dialog covers photo loading and is dismissed by the delayed trim runnable in
        // PrepareData.
        progressDialog = new ProgressDialog(Blender_Effect.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        final Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build();
        Fabric.with(fabric);

        Main_Layout_Blender = findViewById(R.id.Main_Layout_Blender);
        uCropView = findViewById(R.id.ucrop);
        Save_image_Frame_layout = findViewById(R.id.Save_image_Frame);
        Saved_Bitmap = findViewById(R.id.Saved_Bitmap);
        Main_Menu_Visibility = findViewById(R.id.Main_Menu_Visibility);
        Modi_Image_Recycleview = findViewById(R.id.Modi_Image_Recycleview);
        Seek_bar_Layout = findViewById(R.id.Seek_bar_Layout);
        recycler_view_image = findViewById(R.id.recycler_view_image);
        Overlay_Image = findViewById(R.id.Overlay_Image);
        Bland_seekbar = findViewById(R.id.Bland_seekbar);
        Blend_Effect_Layout = findViewById(R.id.Blend_Effect_Layout);
        framelist = new ArrayList<>();
        // PrepareData's doInBackground does nothing, so all the loading happens in onPostExecute
        // on the main thread, after this call has returned.
        try {
            new PrepareData().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Swaps the main menu for the frame picker and slides the picker in from the left.
        findViewById(R.id.Image_Modi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_Menu_Visibility.setVisibility(View.GONE);
                findViewById(R.id.Modi_Image_Recycleview_Sticker).setVisibility(View.GONE);

                Animation slide = AnimationUtils.loadAnimation(Blender_Effect.this, R.anim.laft_to_right_animation);
                Modi_Image_Recycleview.startAnimation(slide);
                Modi_Image_Recycleview.setVisibility(View.VISIBLE);

            }
        });

        // Mirrors the photo by rotating it 180 degrees about the vertical axis; the button is
        // rotated too, so its icon shows the current state.
        findViewById(R.id.flip_image_blender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (Flip == 0) {
                        Saved_Bitmap.setRotationY(180);
                        findViewById(R.id.flip_image_blender).setRotationY(180);
                        Flip = 1;
                    } else {
                        Saved_Bitmap.setRotationY(0);
                        findViewById(R.id.flip_image_blender).setRotationY(0);
                        Flip = 0;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });

        // Closes the frame picker and brings back the main menu; the slide animation is started on
        // a panel that is already hidden.
        findViewById(R.id.done_recycle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Modi_Image_Recycleview.setVisibility(View.GONE);
                findViewById(R.id.Modi_Image_Recycleview_Sticker).setVisibility(View.GONE);
                Animation slide = AnimationUtils.loadAnimation(Blender_Effect.this, R.anim.right_to_laft_animation);
                Modi_Image_Recycleview.startAnimation(slide);
                Main_Menu_Visibility.setVisibility(View.VISIBLE);

            }
        });

        // Opens the fade panel in place of the main menu and hides the frame picker if it is open.
        findViewById(R.id.bland_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_Menu_Visibility.setVisibility(View.GONE);

                Animation slide = AnimationUtils.loadAnimation(Blender_Effect.this, R.anim.laft_to_right_animation);
                Seek_bar_Layout.startAnimation(slide);

                Modi_Image_Recycleview.setVisibility(View.GONE);
                Seek_bar_Layout.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.Seek_Done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Modi_Image_Recycleview.setVisibility(View.GONE);
                Seek_bar_Layout.setVisibility(View.GONE);

                Animation slide = AnimationUtils.loadAnimation(Blender_Effect.this, R.anim.right_to_laft_animation);
                Seek_bar_Layout.startAnimation(slide);

                Main_Menu_Visibility.setVisibility(View.VISIBLE);

            }
        });

        Bland_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                try {
                    // Opacity is progress divided by max: with a max of 100, progress 40 gives
                    // alpha 0.4, so the frame beneath shows through the photo.
                    Saved_Bitmap.setAlpha((float) Bland_seekbar.getProgress() / seek.getMax());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        // Save closes any open panel first, then composes the image only when a frame has been
        // chosen.
        findViewById(R.id.Save_Image_blender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Modi_Image_Recycleview.setVisibility(View.GONE);
                Seek_bar_Layout.setVisibility(View.GONE);
                Main_Menu_Visibility.setVisibility(View.VISIBLE);

                if (done_image != null) {
                    try {
                        progressDialog = new ProgressDialog(Blender_Effect.this);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.show();

                        // The save composite is built at a fixed 450 by 450, whatever the size
                        // shown on screen; every input is scaled to it, so the overlays line up.
                        Bitmap bitmap2 = getResizedBitmap(done_image, 450, 450);
                        Bitmap shape_color = getResizedBitmap(fullimage, 450, 450);
                        Bitmap camera = getResizedBitmap(trimmedPhoto, 450, 450);
                        overlay(bitmap2, shape_color, PorterDuff.Mode.SRC);

                        // XOR keeps pixels where only one of the two images is opaque and clears
                        // those where both are; this pair of passes runs done_image against the
                        // photo twice.
                        Bitmap bitmap3 = overlay(bitmap2, camera, PorterDuff.Mode.XOR);
                        Bitmap MakeCrop = overlay(bitmap3, camera, PorterDuff.Mode.XOR);

                        // final effect
                        Blender_Complate_Bitmap = overlay(shape_color, MakeCrop, PorterDuff.Mode.DST_ATOP);

                        if (Blender_Complate_Bitmap != null) {
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    Main_Layout_Blender.destroyDrawingCache();
                                    Intent intent = new Intent(Blender_Effect.this, Photo_Edit_Activity.class);
                                    startActivity(intent);
                                    finish();
                                    progressDialog.dismiss();
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }
                            };
                            // Navigation waits 500 ms; the dialog is dismissed inside the
                            // runnable, after the next activity has been started and this one
                            // finished.
                            handler.postDelayed(r, 500);

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Image Not Save", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Select Bubble", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        });
        // Asks for confirmation first; OK returns to Start_Activity, and CANCEL only closes the
        // dialog. The empty TextView serves as the dialog's custom view.
        findViewById(R.id.Blender_Image_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView text = new TextView(Blender_Effect.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                text.setLayoutParams(lp);
                new AlertDialog.Builder(
                        Blender_Effect.this)
                        .setTitle("Message")
                        .setMessage("Are You Sure You Want To Back?")
                        .setIcon(R.mipmap.app_icon)
                        .setView(text).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                Intent intent = new Intent(Blender_Effect.this, Start_Activity.class);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                            }
                        }).show();
            }
        });
    }

    /**
     * Returns the smallest rectangle holding every pixel with nonzero alpha, or null when the
     * bitmap is fully transparent. It reads each pixel once, so the cost grows with width times
     * height.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        // The minimums start at the size and the maximums at -1, so the first visible pixel sets
        // all four bounds.
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // In an ARGB int, alpha is the top byte: shifting right by 24 and masking with 255
                // gives 0 to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }

        // If no pixel was visible, maxX is still -1 and below minX, so there is nothing to crop.
        if ((maxX < minX) || (maxY < minY)) {
            return null;
        }
        // The bounds are inclusive, hence the +1: opaque pixels at x 10 to 19 and y 5 to 7 give a
        // 10 by 3 bitmap starting at (10, 5).
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Exists only to run onPostExecute after the activity is created; no work is done off the main
     * thread.
     */
    private class PrepareData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Crop_Camera.Camera_Image picks the source: 0 loads the intent's URI into the
                // crop view, 1 uses Crop_Camera.croppedImage, and any other value loads no photo.
                if (Crop_Camera.Camera_Image == 0) {
                    // The crop view is used only to show the image: the crop frame and grid are
                    // hidden and a dimmed color of 0 leaves the image undarkened.
                    uCropView.getCropImageView().setImageUri(getIntent().getData(), null);
                    uCropView.getOverlayView().setShowCropFrame(false);
                    uCropView.getOverlayView().setShowCropGrid(false);
                    // Returning true consumes touches with two or more pointers before the
                    // overlay's own handling; single-finger touches go on to the overlay's
                    // onTouchEvent.
                    uCropView.getOverlayView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return event.getPointerCount() > 1;
                        }
                    });
                    uCropView.getOverlayView().setDimmedColor(0);
                    uCropView.setVisibility(View.VISIBLE);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile reads only the image dimensions into
                    // options and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(new File(getIntent().getData().getPath()).getAbsolutePath(), options);
                    handler = new Handler();
                    try {
                        Frames_Get();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // The frame layout is captured two seconds after the crop view has loaded the
                    // image set above, not right here. That image is then drawn into the drawing
                    // cache before it is trimmed.
                    final Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // The drawing cache captures the frame layout as it is rendered, with
                            // the crop view's current image, and that capture is then trimmed of
                            // transparent margins.
                            Save_image_Frame_layout.setDrawingCacheEnabled(true);
                            Save_image_Frame_layout.buildDrawingCache();
                            trimmedPhoto = CropBitmapTransparency(Save_image_Frame_layout.getDrawingCache());
                            Saved_Bitmap.setImageBitmap(trimmedPhoto);
                            uCropView.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        }
                    };
                    uCropView.getCropImageView().setTransformImageListener(new TransformImageView.TransformImageListener() {
                        @Override
                        public void onLoadComplete() {
                            // Success and failure both schedule the same capture two seconds
                            // later, so the loading dialog is dismissed either way.
                            handler.postDelayed(r, 2000);
                        }

                        @Override
                        public void onLoadFailure(Exception e) {
                            handler.postDelayed(r, 2000);
                        }

                        @Override
                        public void onRotate(float currentAngle) {
                        }

                        @Override
                        public void onScale(float currentScale) {
                        }
                    });
                }
                // On the camera path the crop view is not loaded; after two seconds the already
                // cropped bitmap is trimmed and shown directly.
                if (Crop_Camera.Camera_Image == 1) {
                    try {
                        handler = new Handler();
                        Frames_Get();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                trimmedPhoto = CropBitmapTransparency(Crop_Camera.croppedImage);
                                Saved_Bitmap.setImageBitmap(trimmedPhoto);
                                uCropView.setVisibility(View.GONE);
                                progressDialog.dismiss();
                            }
                        };
                        handler.postDelayed(r, 2000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lists the Bubble_image assets in numeric order, decodes each one into a Data_Model for the
     * horizontal list, and registers the tap handler that builds the frame preview.
     */
    private void Frames_Get() {
        /** FOR GET FRAME */
        try {
            assetManager = getAssets();
            String[] Frame_Thumb = assetManager.list("Bubble_image");
            // Sorting the list from Arrays.asList sorts the array beneath it, which it is backed
            // by, in place.
            Collections.sort(Arrays.asList(Frame_Thumb), new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }
                int extractInt(String s) {
                    // Keeps only the digits, so "a1b2" gives 12 and "frame_border7.png" gives 7; a
                    // name with no digits sorts as 0.
                    String num = s.replaceAll("\\D", "");
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable[] Frame_Draw_Thumb = new Drawable[Frame_Thumb.length];

            String[] close_thumb = assetManager.list("Bubble_Tumb");
            Collections.sort(Arrays.asList(close_thumb), new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }
                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable[] close_draw = new Drawable[Frame_Thumb.length];
            String[] Frame_full = assetManager.list("Bubble_image");
            Collections.sort(Arrays.asList(Frame_full), new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }
                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable[] Frame_Draw_full = new Drawable[Frame_Thumb.length];


            // Each full frame image is decoded once and its stream is closed before the next one
            // is opened; the list holds the decoded drawables.
            for (int i = 0; i < Frame_Thumb.length; i++) {
                IS_Get_Thumb_full_image = getAssets().open("Bubble_image/" + Frame_full[i]);
                Drawable frames_fill = Drawable.createFromStream(IS_Get_Thumb_full_image, null);
                IS_Get_Thumb_full_image.close();
                Frame_Draw_full[i] = frames_fill;

                final Data_Model frame = new Data_Model();
                frame.setThumb(Frame_Draw_full[i]);
                framelist.add(frame);
            }
            // A horizontal, non-reversed list; the adapter receives framelist, which was filled
            // just above.
            recycler_view_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            final Frames_Image_Adapter adapter = new Frames_Image_Adapter(Blender_Effect.this, framelist);
            recycler_view_image.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            try {
                recycler_view_image.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        try {
                            // A new dialog is shown for each tap and is dismissed once the frame
                            // is composed, or in the catch below when a step fails.
                            progressDialog = new ProgressDialog(Blender_Effect.this);
                            progressDialog.setMessage("Please wait...");
                            progressDialog.show();
                            final Resources res = getResources();
                            // A new MultiTouchListener is attached to the photo view on every tap,
                            // replacing the earlier one.
                            Saved_Bitmap.setOnTouchListener(new MultiTouchListener());
                            BitmapDrawable Camera_Draw = (BitmapDrawable) Saved_Bitmap.getDrawable();
                            final Bitmap Camera_B = Camera_Draw.getBitmap();

                            // Asset names are built from the tapped position: position 3 reads
                            // Bubble_Tumb/White3.png and Bubble_image/frame_border3.png. List
                            // index and file number must therefore match.
                            WhiteImageIS = getAssets().open("Bubble_Tumb/" + "White" + position + ".png");
                            Drawable WhiteImageD = Drawable.createFromStream(WhiteImageIS, null);
                            WhiteImageIS.close();
                            final Bitmap Shape_white = ((BitmapDrawable) WhiteImageD).getBitmap();

                            FramesImageIS = getAssets().open("Bubble_image/" + "frame_border" + position + ".png");
                            Drawable imageBorderFm = Drawable.createFromStream(FramesImageIS, null);
                            FramesImageIS.close();
                            fullimage = ((BitmapDrawable) imageBorderFm).getBitmap();

                            // The drawable's intrinsic size is the photo's bitmap size scaled to
                            // the display density, and it becomes the target size for the mask,
                            // the border and the photo.
                            BitmapDrawable bDrawable = new BitmapDrawable(res, Camera_B);
                            int bitmapWidth = bDrawable.getIntrinsicWidth();
                            int bitmapHeight = bDrawable.getIntrinsicHeight();

                            // All three inputs are scaled to the size of the shown image, so the
                            // overlay calls, which draw at the origin without scaling, line up
                            // pixel for pixel.
                            Bitmap Shape_bitmap = getResizedBitmap(Shape_white, bitmapHeight, bitmapWidth);
                            Bitmap Backimage = getResizedBitmap(fullimage, bitmapHeight, bitmapWidth);
                            Bitmap camera = getResizedBitmap(trimmedPhoto, bitmapHeight, bitmapWidth);

                            overlay(camera, Shape_bitmap, PorterDuff.Mode.XOR);

                            // With DST_ATOP the border is kept only inside the mask's opaque area,
                            // the mask shows where the border is transparent, and everything
                            // outside the mask is cleared.
                            done_image = overlay(Backimage, Shape_bitmap, PorterDuff.Mode.DST_ATOP);

                            Bitmap bitmap3 = overlay(done_image, Shape_bitmap, PorterDuff.Mode.XOR);

                            overlay(bitmap3, camera, PorterDuff.Mode.XOR);

                            // Color 0 makes every pixel fully transparent, so the XOR that follows
                            // leaves Backimage's pixels unchanged in the preview.
                            Bitmap colorset = tintImage(done_image, 0);
                            Bitmap bitmap5 = overlay(Backimage, colorset, PorterDuff.Mode.XOR);
                            Overlay_Image.setImageBitmap(bitmap5);
                            // The preview is fixed at 450 by 450 pixels, the same size the save
                            // step uses for its final mix.
                            Overlay_Image.getLayoutParams().height = 450;
                            Overlay_Image.getLayoutParams().width = 450;
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SRC_IN gives each pixel the tint color, multiplied by that pixel's own alpha. The result is
     * a new ARGB_8888 bitmap of the same size, and the input bitmap is not changed.
     */
    public static Bitmap tintImage(Bitmap bitmap, int color) {
        Paint paint = new Paint();

        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

    /**
     * Makes a new bitmap with the first input's size and config, draws the first input plainly and
     * the second on top with the given mode. Both are drawn at the origin with no scaling, so
     * anything of the second that extends past the first is clipped.
     */
    private Bitmap overlay(Bitmap bitmap1, Bitmap bitmap2, PorterDuff.Mode porterDuff) {
        Bitmap resultingImage = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(resultingImage);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap1, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(porterDuff));
        canvas.drawBitmap(bitmap2, 0, 0, paint);
        return resultingImage;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. Note the order is height
     * first, then width: 900 wide by 600 high resized to 450 by 450 uses factors 0.5 and 0.75. The
     * false flag turns off bilinear filtering.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
    }

    /**
     * The system back key goes straight to Start_Activity without the confirmation dialog that the
     * on-screen back button shows.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Blender_Effect.this, Start_Activity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
