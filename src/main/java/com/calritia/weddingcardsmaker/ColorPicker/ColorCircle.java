package com.calritia.weddingcardsmaker.ColorPicker;

/**
 * One circle of a drawn colour wheel: its centre on the target canvas and the colour painted
 * there, so a caller can find the colour under a point by the nearest centre.
 */
public class ColorCircle {

  private final float x;
  private final float y;
  private final int color;

  public ColorCircle(float x, float y, int color) {
    this.x = x;
    this.y = y;
    this.color = color;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public int getColor() {
    return color;
  }

}
