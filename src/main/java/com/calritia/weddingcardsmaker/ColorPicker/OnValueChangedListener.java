/*
 * Callback that receives a changed value as a float.
 */
package com.calritia.weddingcardsmaker.ColorPicker;

public interface OnValueChangedListener {
  void onValueChanged(float value);
}
