/*
 * Robolectric tests for two RecyclerView adapters. show() puts an adapter in a RecyclerView on a
 * started activity and lays it out, so the rows are created and bound, and the tests then read
 * those rows. The sticker test checks each row's image and its rotate animation. The font tests
 * check each row's text and typeface and, through slideStart(), which way its bind animation
 * slides. The font adapter is expected to remember the last position it bound, so bind order
 * decides the slide; the last test sets that order by hand on one holder.
 */
package com.calritia.weddingcardsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calritia.weddingcardsmaker.Adapter.RecyclerView_Adapter_Sticker;
import com.calritia.weddingcardsmaker.Class.Font_Style;
import com.calritia.weddingcardsmaker.Class.Sticker_Class;
import com.calritia.weddingcardsmaker.Text_Adapter.Font_Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The sticker and font lists, each handed a list and a RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * The 470-pixel height has to fit every row, because RecyclerView only creates rows that fit
     * and the tests expect one child per item.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // setup() takes the activity through create, start and resume, so it has a window for the
        // list to be set into.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Laid out but not yet drawn, so each row still holds the animation that its bind started.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list;
    }

    /** The vertical offset that a row's slide starts from: below the row for up, above it for down. */
    private static float slideStart(View row) {
        Animation animation = row.getAnimation();
        // Gives the animation a 100-pixel size and parent, so offsets given relative to either
        // resolve to pixels before they are read.
        animation.initialize(100, 100, 100, 100);
        Transformation transformation = new Transformation();
        // The animation has no start time yet, so this first call takes time 0 as its start and
        // yields the transform of the first frame.
        animation.getTransformation(0, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        // The 3×3 matrix has nine values and MTRANS_Y is its vertical translation, so a row that
        // starts below its place gives a positive number.
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void stickerRowsShowTheirDrawableAndSwing() {
        List<Sticker_Class> stickers = Arrays.asList(
                new Sticker_Class(new ColorDrawable(Color.RED)), new Sticker_Class(new ColorDrawable(Color.BLUE)));
        RecyclerView list = show(new RecyclerView_Adapter_Sticker(RuntimeEnvironment.getApplication(), stickers));
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            Drawable shown = ((ImageView) row.findViewById(R.id.sticker_set_recy)).getDrawable();
            // assertSame means the row must show the very Drawable object held by its
            // Sticker_Class, not an equal copy.
            assertSame(stickers.get(i).getImage(), shown);
            // The swing is expected on the card_view child, not on the row view itself.
            assertTrue(row.findViewById(R.id.card_view).getAnimation() instanceof RotateAnimation);
        }
    }

    private static List<Font_Style> fonts() {
        // All four typefaces are distinct built-in objects, so the assertSame on each row's
        // typeface tells the fonts apart.
        return Arrays.asList(new Font_Style("Serif", Typeface.SERIF), new Font_Style("Mono", Typeface.MONOSPACE),
                new Font_Style("Sans", Typeface.SANS_SERIF), new Font_Style("Bold", Typeface.DEFAULT_BOLD));
    }

    @Test
    public void fontRowsShowTheirNameInTheirTypeface() {
        List<Font_Style> fonts = fonts();
        RecyclerView list = show(new Font_Adapter(RuntimeEnvironment.getApplication(), fonts));
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.set_font_style_textview);
            assertEquals(fonts.get(i).getFont(), row.getText().toString());
            assertSame(fonts.get(i).getTypeface(), row.getTypeface());
            // Row 0 is bound first, before the starting last position of 1; the rest follow in order.
            assertEquals(i == 0, slideStart(row) < 0);
        }
    }

    @Test
    public void fontBindBeforeTheLastSlidesDown() {
        // Creates and binds a holder directly, without a RecyclerView, so the test chooses the
        // bind order itself.
        Font_Adapter adapter = new Font_Adapter(RuntimeEnvironment.getApplication(), fonts());
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // A FrameLayout from a set-up activity serves only as the parent that the row layout is
        // inflated against.
        Font_Adapter.MyViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Trace: 3 is not below the starting last position of 1, so it slides up (positive start)
        // and 3 becomes the last; 2 is below 3, so it slides down; the second bind of 2 is no
        // longer below the last, now 2, so it slides up.
        adapter.onBindViewHolder(holder, 3);
        assertTrue(slideStart(holder.itemView) > 0);
        adapter.onBindViewHolder(holder, 2);
        assertTrue(slideStart(holder.itemView) < 0);
        adapter.onBindViewHolder(holder, 2);
        assertTrue(slideStart(holder.itemView) > 0);
    }
}
