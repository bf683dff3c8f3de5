/*
 * Contract for a color wheel drawer: initWith supplies the options, draw renders, and
 * getColorCircleList exposes the circles.
 */
package com.calritia.weddingcardsmaker.ColorPicker;

import java.util.List;

public interface ColorWheelRenderer {

  float GAP_PERCENTAGE = 0.025f;

  void draw();

  void initWith(final ColorWheelRenderOption colorWheelRenderOption);

  ColorWheelRenderOption getRenderOption();

  List<ColorCircle> getColorCircleList();

}
