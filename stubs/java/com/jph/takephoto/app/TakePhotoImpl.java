/*
 * Stand-in for TakePhoto (com.jph.takephoto): takes no photos, so it reports no result to the
 * listener it is given.
 */
package com.jph.takephoto.app;

import android.app.Activity;

public class TakePhotoImpl implements TakePhoto {

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
    }
}
