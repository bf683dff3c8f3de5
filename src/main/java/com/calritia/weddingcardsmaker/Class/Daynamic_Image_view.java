/*
 * Stores a position and a size as four ints, supplied together through the constructor and then
 * read or replaced one at a time. No units or ranges are enforced, so negative or zero sizes pass
 * through unchanged.
 */
package com.calritia.weddingcardsmaker.Class;

public class Daynamic_Image_view {
    /**
     * These fields have package access, so other classes in this package can change them directly
     * without going through the setters.
     */
    int X_position_1 , Y_position_1 , Image_width_1,Image_height_1;

    public Daynamic_Image_view(int x_position_1, int y_position_1, int image_width_1, int image_height_1) {
        X_position_1 = x_position_1;
        Y_position_1 = y_position_1;
        Image_width_1 = image_width_1;
        Image_height_1 = image_height_1;
    }

    public int getX_position_1() {
        return X_position_1;
    }

    public void setX_position_1(int x_position_1) {
        X_position_1 = x_position_1;
    }

    public int getY_position_1() {
        return Y_position_1;
    }

    public void setY_position_1(int y_position_1) {
        Y_position_1 = y_position_1;
    }

    public int getImage_width_1() {
        return Image_width_1;
    }

    public void setImage_width_1(int image_width_1) {
        Image_width_1 = image_width_1;
    }

    public int getImage_height_1() {
        return Image_height_1;
    }

    public void setImage_height_1(int image_height_1) {
        Image_height_1 = image_height_1;
    }
}
