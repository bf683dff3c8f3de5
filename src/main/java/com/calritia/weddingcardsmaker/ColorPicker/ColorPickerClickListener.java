/*
 * Callback that receives the dialog, the selected color and the full color array.
 */
package com.calritia.weddingcardsmaker.ColorPicker;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

  void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);

}
