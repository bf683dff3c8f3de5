// Small working replacement for uCrop's crop view, which is not served here: only the members that
// Blender_Effect calls. getCropImageView() loads and shows the image at a Uri (TransformImageView);
// getOverlayView() lies over it and draws the dimmed surround, crop frame and grid it is told to.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {

    private final TransformImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new TransformImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * uCrop returns a GestureCropImageView here, which also rotates, scales and crops on gestures;
     * this stub's view only loads and shows the image.
     */
    public TransformImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    public static class OverlayView extends android.view.View {

        private boolean showCropFrame = true;
        private boolean showCropGrid = true;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF crop = new RectF();
        private int dimmedColor = 0x8c000000;

        public OverlayView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
        }

        public void setShowCropFrame(boolean show) {
            showCropFrame = show;
            invalidate();
        }

        public void setShowCropGrid(boolean show) {
            showCropGrid = show;
            invalidate();
        }

        public void setDimmedColor(int color) {
            dimmedColor = color;
            invalidate();
        }

        /** The crop area is the largest centred square; outside it is dimmed. */
        @Override
        protected void onDraw(Canvas canvas) {
            // uCrop's OverlayView sizes its crop area from a target aspect ratio and padding; this
            // stub always uses the centred square and offers no way to change it.
            float side = Math.min(getWidth(), getHeight());
            crop.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
            canvas.save();
            canvas.clipRect(crop, Region.Op.DIFFERENCE);
            canvas.drawColor(dimmedColor);
            canvas.restore();
            if (showCropFrame) {
                canvas.drawRect(crop, paint);
            }
            if (showCropGrid) {
                for (int i = 1; i < 3; i++) {
                    float x = crop.left + crop.width() * i / 3;
                    float y = crop.top + crop.height() * i / 3;
                    canvas.drawLine(x, crop.top, x, crop.bottom, paint);
                    canvas.drawLine(crop.left, y, crop.right, y, paint);
                }
            }
        }
    }
}
