/*
 * Stand-in for TakePhoto (com.jph.takephoto): asked before each call on a bound TakePhoto runs.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
