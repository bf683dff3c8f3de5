/*
 * Maps a WHEEL_TYPE to a renderer, FLOWER to FlowerColorWheelRenderer and CIRCLE to
 * SimpleColorWheelRenderer, creating a new instance on each call.
 */
package com.calritia.weddingcardsmaker.ColorPicker;

public class ColorWheelRendererBuilder {

  public static ColorWheelRenderer getRenderer(final ColorPickerView.WHEEL_TYPE wheelType) {
    AbsColorWheelRenderer renderer;
    switch (wheelType) {
      case FLOWER: {
        renderer = new FlowerColorWheelRenderer();
        break;
      }
      case CIRCLE: {
        renderer = new SimpleColorWheelRenderer();
        break;
      }
      // Any other enum value throws here, so a new WHEEL_TYPE needs its own case added.
      default:
        throw new IllegalArgumentException("wrong WHEEL_TYPE");
    }
    return renderer;
  }

}
