/*
 * Stand-in for Umeng share (com.umeng.socialize): the context the share SDK keeps. Nothing in this
 * stand-in sets it; the app may.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}
