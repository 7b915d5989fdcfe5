/*
 * Stand-in for TakePhoto (com.jph.takephoto): one call made on a bound TakePhoto. The stand-in binds
 * no calls, so there is none.
 */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    public Method getMethod() {
        return null;
    }
}
