/*
 * Stand-in for ImagePicker (com.lzy.imagepicker): the picker's shared settings. Only the pick mode
 * is kept; ui.ImageGridActivity reads it. No gallery or camera is opened.
 */
package com.lzy.imagepicker;

public class ImagePicker {

    /** Result code of ImageGridActivity when it hands back images. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Extra holding the picked images, an ArrayList of bean.ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean multiMode = true;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }
}
