/*
 * Stand-in for TakePhoto (com.jph.takephoto): one call made on a bound TakePhoto, held while its
 * permissions are checked.
 */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private final Method method;

    public InvokeParam(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
}
