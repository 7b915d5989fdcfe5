/*
 * Stand-in for TakePhoto (com.jph.takephoto): would check each call on a TakePhoto with the
 * InvokeListener first; the stand-in needs no permission, so it hands back the TakePhoto itself.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.app.TakePhoto;

public class TakePhotoInvocationHandler {

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler();
    }

    public Object bind(TakePhoto delegate) {
        return delegate;
    }
}
