/*
 * Stand-in for the TakePhoto library (camera and gallery are device-bound): the screen that decides
 * whether a TakePhoto call may run now.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
