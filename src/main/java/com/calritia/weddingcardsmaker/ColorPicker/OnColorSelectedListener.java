/*
 * Callback that receives one selected color as an int.
 */
package com.calritia.weddingcardsmaker.ColorPicker;

public interface OnColorSelectedListener {

  void onColorSelected(int selectedColor);

}
