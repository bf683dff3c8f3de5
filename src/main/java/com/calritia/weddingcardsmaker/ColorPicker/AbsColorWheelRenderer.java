package com.calritia.weddingcardsmaker.ColorPicker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a colour wheel onto the option's targetCanvas, centred on it: density rings from the centre
 * out to maxRadius, each holding as many circles as fit round it with GAP_PERCENTAGE of it left
 * free. Hue follows the angle, saturation the distance from the centre; the option gives the
 * lightness (the HSV value) and the alpha, from 0 to 1. Each circle is drawn strokeWidth inside the
 * size that circleSize gives, and recorded in getColorCircleList().
 */
public abstract class AbsColorWheelRenderer implements ColorWheelRenderer {

  protected ColorWheelRenderOption colorWheelRenderOption;
  protected final List<ColorCircle> colorCircleList = new ArrayList<>();

  /**
   * The radius of the circles on a ring at the given distance from the centre, from 0 at the
   * centre to 1 at maxRadius.
   */
  protected abstract float circleSize(float distance);

  @Override
  public void draw() {
    ColorWheelRenderOption option = colorWheelRenderOption;
    Canvas canvas = option.targetCanvas;
    float centreX = canvas.getWidth() / 2f;
    float centreY = canvas.getHeight() / 2f;
    int alpha = Math.round(option.alpha * 255);
    float[] hsv = {0, 0, option.lightness};
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    colorCircleList.clear();
    for (int ring = 0; ring < option.density; ring++) {
      float distance = (float) ring / Math.max(1, option.density - 1);
      float radius = option.maxRadius * distance;
      float size = circleSize(distance);
      int count = Math.max(1, (int) (Math.PI * radius * (1 - GAP_PERCENTAGE) / size));
      for (int i = 0; i < count; i++) {
        double angle = 2 * Math.PI * i / count;
        float x = centreX + (float) (radius * Math.cos(angle));
        float y = centreY + (float) (radius * Math.sin(angle));
        hsv[0] = (float) Math.toDegrees(angle);
        hsv[1] = distance;
        ColorCircle circle = new ColorCircle(x, y, Color.HSVToColor(alpha, hsv));
        paint.setColor(circle.getColor());
        canvas.drawCircle(x, y, size - option.strokeWidth, paint);
        colorCircleList.add(circle);
      }
    }
  }

  @Override
  public void initWith(ColorWheelRenderOption colorWheelRenderOption) {
    this.colorWheelRenderOption = colorWheelRenderOption;
  }

  @Override
  public ColorWheelRenderOption getRenderOption() {
    return colorWheelRenderOption;
  }

  @Override
  public List<ColorCircle> getColorCircleList() {
    return colorCircleList;
  }

}
