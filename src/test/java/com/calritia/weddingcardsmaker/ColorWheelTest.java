/*
 * Paints each wheel type on a 200 x 200 bitmap through ColorWheelRendererBuilder. Each recorded
 * ColorCircle is then checked against the HSV rule and against the pixel under its centre. Sizes
 * are tested by whether the canvas is painted 6 px right of a circle's centre.
 */
package com.calritia.weddingcardsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.calritia.weddingcardsmaker.ColorPicker.ColorCircle;
import com.calritia.weddingcardsmaker.ColorPicker.ColorPickerView;
import com.calritia.weddingcardsmaker.ColorPicker.ColorWheelRenderOption;
import com.calritia.weddingcardsmaker.ColorPicker.ColorWheelRenderer;
import com.calritia.weddingcardsmaker.ColorPicker.ColorWheelRendererBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Both colour wheels painted on a real canvas. */
@RunWith(RobolectricTestRunner.class)
public class ColorWheelTest {

    /**
     * Replaced on every draw, so paintedRightOf reads the most recently drawn wheel.
     */
    private Bitmap bitmap;

    private ColorWheelRenderer draw(ColorPickerView.WHEEL_TYPE type) {
        bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ColorWheelRenderOption option = new ColorWheelRenderOption();
        option.targetCanvas = new Canvas(bitmap);
        // Radius 80 centred at (100, 100) keeps every circle on the bitmap. Alpha 1 makes every
        // circle opaque (255). Density 5 gives rings at distances 0, 0.25, 0.5, 0.75 and 1.
        option.maxRadius = 80;
        option.cSize = 8;
        option.strokeWidth = 1;
        option.density = 5;
        option.alpha = 1;
        option.lightness = 0.9f;
        ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(type);
        renderer.initWith(option);
        renderer.draw();
        assertSame(option, renderer.getRenderOption());
        return renderer;
    }

    /** Whether the canvas is painted at this distance to the right of the circle's centre. */
    private boolean paintedRightOf(ColorCircle circle, int distance) {
        // The bitmap starts transparent, so any alpha above 0 means a circle was painted there.
        return Color.alpha(bitmap.getPixel(Math.round(circle.getX()) + distance, Math.round(circle.getY()))) > 0;
    }

    @Test
    public void wheelsPaintHueByAngleAndSaturationByDistance() {
        for (ColorPickerView.WHEEL_TYPE type : ColorPickerView.WHEEL_TYPE.values()) {
            List<ColorCircle> circles = draw(type).getColorCircleList();
            // Ring 0 has radius 0, so its one circle sits at the centre with saturation 0 and hue
            // 0.
            ColorCircle centre = circles.get(0);
            assertEquals(100, centre.getX(), 0.01);
            assertEquals(100, centre.getY(), 0.01);
            assertEquals(Color.HSVToColor(new float[]{0, 0, 0.9f}), centre.getColor());
            // More than one circle shows the outer rings were drawn too.
            assertNotEquals(1, circles.size());
            for (ColorCircle circle : circles) {
                float[] hsv = new float[3];
                Color.colorToHSV(circle.getColor(), hsv);
                float dx = circle.getX() - 100;
                float dy = circle.getY() - 100;
                float distance = (float) Math.hypot(dx, dy);
                // Within 1 px of the centre the angle says nothing about hue, so it is skipped
                // there.
                if (distance > 1) {
                    // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps it
                    // onto the 0 to 360 hue range.
                    assertEquals((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360, hsv[0], 1);
                }
                // Saturation is the ring's distance as a fraction of maxRadius 80.
                assertEquals(distance / 80, hsv[1], 0.01);
                assertEquals(0.9f, hsv[2], 0.01);
                assertEquals(255, Color.alpha(circle.getColor()));
                int pixel = bitmap.getPixel(Math.round(circle.getX()), Math.round(circle.getY()));
                // The pixel under each centre is that circle's own colour.
                assertEquals(circle.getColor(), pixel);
            }
        }
    }

    @Test
    public void circleWheelKeepsOneSizeWhileFlowerGrowsToTheRim() {
        List<ColorCircle> circles = draw(ColorPickerView.WHEEL_TYPE.CIRCLE).getColorCircleList();
        ColorCircle rim = circles.get(circles.size() - 1);
        // CIRCLE draws every circle at radius 8 less stroke 1, that is 7, so 6 px to the right is
        // painted both at the centre and at the rim.
        assertEquals(true, paintedRightOf(circles.get(0), 6));
        assertEquals(true, paintedRightOf(rim, 6));

        circles = draw(ColorPickerView.WHEEL_TYPE.FLOWER).getColorCircleList();
        rim = circles.get(circles.size() - 1);
        // FLOWER's centre circle is 8 times 0.5, less 1, giving radius 3, so 6 px to the right is
        // bare; at the rim it reaches the full 7.
        assertEquals(false, paintedRightOf(circles.get(0), 6));
        assertEquals(true, paintedRightOf(rim, 6));
    }
}
