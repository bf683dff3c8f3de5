/*
 * Robolectric tests that reach Blender_Effect the way a user does. They build Start_Activity and
 * tap Gallery or Camera, answering the pick or capture request through the activity shadow. Then
 * they press buttons, list rows, the seek bar and dialog buttons, and inspect the views
 * Blender_Effect exposes as fields. The main looper is paused, so posted work only runs when idle
 * advances the clock. Photos and cards pass between screens through static fields on Crop_Camera
 * and Blender_Effect.
 */
package com.calritia.weddingcardsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calritia.weddingcardsmaker.TouchListener.MultiTouchListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The blend screen, reached from the home screen by taps. */
@RunWith(RobolectricTestRunner.class)
public class BlenderEffectTest {

    /**
     * Reinstalled before every test, so AsyncTask background work runs at once on the calling
     * thread even after a test has swapped in its own executor.
     */
    @Before
    public void runBackgroundWorkInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then,
        // including ones posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Bitmap shown(ImageView view) {
        // Throws if the view shows no drawable or one that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so an opaque colour leaves no transparent border to trim.
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A transparent bitmap with an opaque green rectangle from left, top to right, bottom (exclusive). */
    static Bitmap opaqueRect(int width, int height, int left, int top, int right, int bottom) {
        // A new ARGB_8888 bitmap starts fully transparent, so only the drawn rectangle is visible;
        // with left equal to right nothing is drawn at all.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        new Canvas(bitmap).drawRect(left, top, right, bottom, paint);
        return bitmap;
    }

    private static Blender_Effect open(Intent intent) {
        // setup runs create, start and resume with the given intent; the 2000 ms idle then lets
        // delayed work posted during startup run.
        Blender_Effect blender = Robolectric.buildActivity(Blender_Effect.class, intent).setup().get();
        idle(2000);
        return blender;
    }

    /** Home screen > Gallery > the picked photo, as a file Uri, and on to the blend screen. */
    private static Blender_Effect openFromGallery(Bitmap photo) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoded photo has exactly
            // these pixels.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        home.findViewById(R.id.Gallery).performClick();
        ShadowActivity shadowHome = shadowOf(home);
        Intent pick = shadowHome.getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // Answering the pick with RESULT_OK and the file Uri drives Start_Activity's
        // onActivityResult, which starts the blend screen checked below.
        shadowHome.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent blend = shadowHome.getNextStartedActivity();
        assertEquals(Blender_Effect.class.getName(), blend.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), blend.getData());
        shadowHome.clearNextStartedActivities();
        return open(blend);
    }

    private static Blender_Effect pickFrame(int row) throws IOException {
        // The 60 x 40 red photo is shown as 300 x 200, the size later tests rely on.
        Blender_Effect blender = openFromGallery(solid(60, 40, Color.RED));
        blender.findViewById(R.id.Image_Modi).performClick();
        // Lets posted work run before the rows are touched.
        idle(100);
        tapRow(blender, row);
        return blender;
    }

    private static void tapRow(Blender_Effect blender, int row) {
        RecyclerView list = blender.findViewById(R.id.recycler_view_image);
        // getChildAt counts attached rows, which equals the adapter position only while no row is
        // scrolled off above.
        View child = list.getChildAt(row);
        // Centre of the row in the list's coordinates, since getLeft and getTop are relative to
        // the list.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching a real down and an up 50 ms later sends the tap through the list's touch
        // handling, as a finger would, rather than calling performClick on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Sends a touch with one pointer per x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // Pointer ids are 0 upward in argument order; a trailing odd number is dropped by the
        // integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are equal; the coordinates are in the view's own space because the
        // event goes straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void galleryPhotoIsShownTrimmed() throws IOException {
        // Each row holds photo width, height, colour, and the expected shown width and height: 60
        // x 40 becomes 300 x 200 and 30 x 60 becomes 150 x 300.
        int[][] photos = {{60, 40, Color.RED, 300, 200}, {30, 60, Color.BLUE, 150, 300}};
        for (int[] p : photos) {
            // Set to 1 first so the next assertion shows the gallery path put it back to 0.
            Crop_Camera.Camera_Image = 1;
            Blender_Effect blender = openFromGallery(solid(p[0], p[1], p[2]));
            assertEquals(0, Crop_Camera.Camera_Image);
            Bitmap saved = shown(blender.Saved_Bitmap);
            // The 300 x 300 frame fits the photo and the transparent border is trimmed off.
            assertEquals(p[3], saved.getWidth());
            assertEquals(p[4], saved.getHeight());
            // The centre pixel still has the photo's colour after scaling and trimming.
            assertEquals(p[2], saved.getPixel(p[3] / 2, p[4] / 2));
            assertEquals(View.GONE, blender.uCropView.getVisibility());
            // The latest dialog is closed once loading is over.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        // A photo that takes longer than two seconds to load is trimmed once it is shown; background
        // work (PrepareData, then the load) runs only when taken from the list.
        List<Runnable> background = new ArrayList<>();
        // Queued tasks run only when removed and run by hand, in the order they were queued.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Blender_Effect slow = openFromGallery(solid(60, 40, Color.RED));
        background.remove(0).run();
        idle(0);
        // 3000 ms pass before the load runs, longer than the 2000 ms that open already waited.
        idle(3000);
        background.remove(0).run();
        idle(0);
        // After the load, another 2000 ms pass before the shown width is read.
        idle(2000);
        assertEquals(300, shown(slow.Saved_Bitmap).getWidth());
    }

    @Test
    public void cameraPhotoIsShownTrimmed() {
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        home.findViewById(R.id.Camera).performClick();
        ActivityController<Crop_Camera> camera =
                Robolectric.buildActivity(Crop_Camera.class, shadowOf(home).getNextStartedActivity()).setup();
        ShadowActivity shadowCamera = shadowOf(camera.get());
        Intent capture = shadowCamera.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 40 x 40 transparent bitmap with a 20 x 20 opaque square in its middle.
        Bitmap shot = opaqueRect(40, 40, 10, 10, 30, 30);
        // The bitmap travels in the "data" extra, the key Crop_Camera reads.
        shadowCamera.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));

        // The very bitmap the camera returned, not a copy.
        assertSame(shot, Crop_Camera.croppedImage);
        assertEquals(1, Crop_Camera.Camera_Image);
        assertTrue(camera.get().isFinishing());
        Blender_Effect blender = open(shadowCamera.getNextStartedActivity());
        // Shown at 20 x 20, the size of the opaque square, so the camera photo is trimmed but not
        // scaled up as the gallery photo is.
        assertEquals(20, shown(blender.Saved_Bitmap).getWidth());
        assertEquals(20, shown(blender.Saved_Bitmap).getHeight());
    }

    @Test
    public void framesAreListedInThePanel() throws IOException {
        Blender_Effect blender = openFromGallery(solid(60, 40, Color.RED));
        RecyclerView list = blender.findViewById(R.id.recycler_view_image);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Each thumb must equal its asset frame_border0 to frame_border2; sameAs compares
            // size, config and every pixel.
            try (InputStream in = blender.getAssets().open("Bubble_image/frame_border" + i + ".png")) {
                Bitmap thumb = ((BitmapDrawable) blender.framelist.get(i).getThumb()).getBitmap();
                assertTrue(BitmapFactory.decodeStream(in).sameAs(thumb));
            }
        }
        blender.findViewById(R.id.Image_Modi).performClick();
        idle(100);
        assertEquals(View.VISIBLE, blender.Modi_Image_Recycleview.getVisibility());
        assertEquals(View.GONE, blender.Main_Menu_Visibility.getVisibility());
        // All three rows are attached once the panel is open.
        assertEquals(3, list.getChildCount());
        blender.findViewById(R.id.done_recycle).performClick();
        assertEquals(View.GONE, blender.Modi_Image_Recycleview.getVisibility());
        assertEquals(View.VISIBLE, blender.Main_Menu_Visibility.getVisibility());
    }

    @Test
    public void tappedFrameIsComposedWithThePhoto() throws IOException {
        Blender_Effect blender = pickFrame(0);
        Bitmap first = shown(blender.Overlay_Image);
        // The overlay from the first frame matches the photo's shown 300 x 200 size, while the
        // overlay view is laid out at 450 x 450.
        assertEquals(300, first.getWidth());
        assertEquals(200, first.getHeight());
        assertEquals(450, blender.Overlay_Image.getLayoutParams().width);
        assertEquals(450, blender.Overlay_Image.getLayoutParams().height);
        // Picking a frame gives the photo view a MultiTouchListener, which the next test drives.
        assertTrue(shadowOf(blender.Saved_Bitmap).getOnTouchListener() instanceof MultiTouchListener);
        tapRow(blender, 1);
        // Another row replaces the overlay with a different bitmap.
        assertFalse(first.sameAs(shown(blender.Overlay_Image)));
    }

    @Test
    public void fingersMoveScaleAndRotateThePhoto() throws IOException {
        ImageView photo = pickFrame(0).Saved_Bitmap;
        // With the photo untransformed, dragging from (10, 10) to (60, 30) adds (50, 20) to its
        // translation.
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 60, 30);
        touch(photo, MotionEvent.ACTION_UP, 60, 30);
        assertEquals(50, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        // This down maps through the translation left from the drag, to (60, 30).
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        // The pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT; a
        // pointer down only records both points.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 50, 10);
        // The points map to (60, 30) and (140, 30) against the last (60, 30) and (100, 30):
        // spacing 80 over 40 gives scale 2, and the flat line keeps rotation 0.
        touch(photo, MotionEvent.ACTION_MOVE, 10, 10, 90, 10);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(0, photo.getRotation(), 0.01);
        // Now drawn twice as large, the second finger a quarter turn round from the first.
        touch(photo, MotionEvent.ACTION_MOVE, 10, 10, 10, 50);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    @Test
    public void flipMirrorsAndRestores() throws IOException {
        Blender_Effect blender = openFromGallery(solid(60, 40, Color.RED));
        View flip = blender.findViewById(R.id.flip_image_blender);
        // A first click mirrors both the photo and the button through rotationY 180; a second
        // click sets both back to 0.
        flip.performClick();
        assertEquals(180, blender.Saved_Bitmap.getRotationY(), 0);
        assertEquals(180, flip.getRotationY(), 0);
        flip.performClick();
        assertEquals(0, blender.Saved_Bitmap.getRotationY(), 0);
        assertEquals(0, flip.getRotationY(), 0);
    }

    @Test
    public void sliderBlendsThePhoto() throws IOException {
        Blender_Effect blender = openFromGallery(solid(60, 40, Color.RED));
        blender.findViewById(R.id.bland_click).performClick();
        assertEquals(View.VISIBLE, blender.Seek_bar_Layout.getVisibility());
        assertEquals(View.GONE, blender.Main_Menu_Visibility.getVisibility());
        SeekBar slider = blender.findViewById(R.id.Bland_seekbar);
        // Progress 40 gives alpha 0.4.
        slider.setProgress(40);
        assertEquals(0.4f, blender.Saved_Bitmap.getAlpha(), 0.001);
        blender.findViewById(R.id.Seek_Done).performClick();
        assertEquals(View.GONE, blender.Seek_bar_Layout.getVisibility());
        assertEquals(View.VISIBLE, blender.Main_Menu_Visibility.getVisibility());
    }

    @Test
    public void saveOpensTheComposedCard() throws IOException {
        Blender_Effect blender = pickFrame(2);
        blender.findViewById(R.id.Save_Image_blender).performClick();
        // Read at once after the click, before any idling.
        Bitmap card = Blender_Effect.Blender_Complate_Bitmap;
        // The card has the overlay view's 450 x 450 size.
        assertEquals(450, card.getWidth());
        assertEquals(450, card.getHeight());
        // The 300 x 200 photo is scaled to the whole card: red, not the bare shape, fills its lower part.
        assertEquals(Color.RED, card.getPixel(225, 300));
        // The next screen is started only after 500 ms of looper time.
        idle(500);
        Intent next = shadowOf(blender).getNextStartedActivity();
        assertEquals(Photo_Edit_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(blender.isFinishing());
        Photo_Edit_Activity edit = Robolectric.buildActivity(Photo_Edit_Activity.class, next).setup().get();
        // Photo_Edit_Activity shows the same bitmap object through the static field.
        assertSame(card, shown(edit.findViewById(R.id.Photo_Edit_Image)));
    }

    @Test
    public void saveWithoutFrameAsksForOne() throws IOException {
        Blender_Effect blender = openFromGallery(solid(60, 40, Color.RED));
        blender.findViewById(R.id.Save_Image_blender).performClick();
        idle(500);
        // With no frame picked, save only shows this toast: nothing is started and the screen
        // stays open.
        assertEquals("Select Bubble", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blender).getNextStartedActivity());
        assertFalse(blender.isFinishing());
    }

    @Test
    public void backAsksFirstButDeviceBackLeavesAtOnce() throws IOException {
        Blender_Effect blender = openFromGallery(solid(60, 40, Color.RED));
        blender.findViewById(R.id.Blender_Image_Back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure You Want To Back?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps the screen.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertNull(shadowOf(blender).getNextStartedActivity());
        assertFalse(blender.isFinishing());

        blender.findViewById(R.id.Blender_Image_Back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(Start_Activity.class.getName(), shadowOf(blender).getNextStartedActivity().getComponent().getClassName());
        assertTrue(blender.isFinishing());

        Blender_Effect other = openFromGallery(solid(60, 40, Color.RED));
        // The device back key goes home without any dialog.
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Start_Activity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void trimKeepsTheSmallestBoxOfVisiblePixels() {
        // Built with new, outside any lifecycle, so these helpers are called without the screen
        // being set up.
        Blender_Effect blender = new Blender_Effect();
        // The green rectangle covers columns 3 to 7 and rows 2 to 4, so the tightest box is 5 x 3
        // and both its corners are green.
        Bitmap trimmed = blender.CropBitmapTransparency(opaqueRect(10, 6, 3, 2, 8, 5));
        assertEquals(5, trimmed.getWidth());
        assertEquals(3, trimmed.getHeight());
        assertEquals(Color.GREEN, trimmed.getPixel(0, 0));
        assertEquals(Color.GREEN, trimmed.getPixel(4, 2));
        // A bitmap with no visible pixel gives null.
        assertNull(blender.CropBitmapTransparency(opaqueRect(10, 6, 0, 0, 0, 0)));
    }

    @Test
    public void resizeTakesHeightBeforeWidth() {
        // 300 and 450 act as height then width: 900 x 600 becomes 450 wide and 300 tall.
        Bitmap resized = new Blender_Effect().getResizedBitmap(solid(900, 600, Color.RED), 300, 450);
        assertEquals(450, resized.getWidth());
        assertEquals(300, resized.getHeight());
    }
}
