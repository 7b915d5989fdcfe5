/*
 * Stand-in for TakePhoto (com.jph.takephoto): its permission checks. This stand-in opens no camera
 * and reads no storage, so no call needs a permission: nothing is ever requested or left waiting,
 * and any permission result (any request code, with or without a pending call) is not its own.
 */
package com.jph.takephoto.permission;

import android.app.Activity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

public class PermissionManager {

    public enum TPermissionType {
        /** The call needs no permission and may run. */
        NOT_NEED,
        /** A permission request is pending; the call runs once it is answered. */
        WAIT
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        return TPermissionType.NOT_NEED;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return TPermissionType.NOT_NEED;
    }

    /** Only an answered WAIT would resume a call, and this stand-in never waits. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
    }
}
