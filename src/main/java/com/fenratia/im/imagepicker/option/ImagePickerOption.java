package com.fenratia.im.imagepicker.option;

/**
 * The picker's settings; the picker runs with its defaults.
 */
public class ImagePickerOption {
}
