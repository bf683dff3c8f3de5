package com.calritia.weddingcardsmaker.ColorPicker;

/**
 * The CIRCLE wheel: every circle has the option's cSize.
 */
public class SimpleColorWheelRenderer extends AbsColorWheelRenderer {

  @Override
  protected float circleSize(float distance) {
    return colorWheelRenderOption.cSize;
  }

}
