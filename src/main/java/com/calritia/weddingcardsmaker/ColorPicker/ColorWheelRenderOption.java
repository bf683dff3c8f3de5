/*
 * Mutable settings passed to ColorWheelRenderer.initWith and returned by getRenderOption; callers
 * set its public fields directly.
 */
package com.calritia.weddingcardsmaker.ColorPicker;

import android.graphics.Canvas;

public class ColorWheelRenderOption {

  public float strokeWidth;
  public float maxRadius;
  public float cSize;
  public int density;
  public float alpha;
  public float lightness;
  public Canvas targetCanvas;

}
