package com.calritia.weddingcardsmaker.ColorPicker;

/**
 * The FLOWER wheel: circles grow from half the option's cSize at the centre to all of it at the rim.
 */
public class FlowerColorWheelRenderer extends AbsColorWheelRenderer {

  @Override
  protected float circleSize(float distance) {
    return colorWheelRenderOption.cSize * (0.5f + distance / 2);
  }

}
