/*
 * Stand-in for ImagePicker (com.lzy.imagepicker): one picked image, a local file path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Absolute path of the image file. */
    public String path;
}
