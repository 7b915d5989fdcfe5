/*
 * Stand-in for TakePhoto (com.jph.takephoto): the screen a permission check runs for.
 */
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    public static TContextWrap of(Activity activity) {
        return new TContextWrap();
    }
}
