/*
 * Stand-in for TakePhoto (com.jph.takephoto): its permission checks. This stand-in opens no camera
 * and reads no storage, so it never waits for a permission (it answers no type) and no permission
 * result is its own.
 */
package com.jph.takephoto.permission;

import android.app.Activity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

public class PermissionManager {

    public enum TPermissionType {
        /** A permission request is pending; the call runs once it is answered. */
        WAIT
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        return null;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return null;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
    }
}
