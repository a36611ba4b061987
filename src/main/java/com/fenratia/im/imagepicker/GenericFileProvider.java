/*
 * Empty subclass of the AndroidX FileProvider that inherits all of its behavior.
 */
package com.fenratia.im.imagepicker;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
