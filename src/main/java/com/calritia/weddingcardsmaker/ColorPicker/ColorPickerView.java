package com.calritia.weddingcardsmaker.ColorPicker;

public class ColorPickerView {

  /**
   * FLOWER draws circles that grow towards the rim; CIRCLE draws them all of one size.
   */
  public enum WHEEL_TYPE {
    FLOWER, CIRCLE
  }

}
