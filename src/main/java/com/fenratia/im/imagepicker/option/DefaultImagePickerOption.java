/*
 * Supplies a newly constructed ImagePickerOption on every call.
 */
package com.fenratia.im.imagepicker.option;

public class DefaultImagePickerOption {

    public static ImagePickerOption getInstance(){

        return new ImagePickerOption();
    }
}
