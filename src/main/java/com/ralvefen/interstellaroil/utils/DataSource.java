/*
 * Adds no members of its own, and the constructor ignores the context.
 */
package com.ralvefen.interstellaroil.utils;

import android.content.Context;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;

/**
 * 视频数据源，交给 GestureVideoPlayer。
 */
public class DataSource implements DataSourceListener {

    public DataSource(Context context) {
    }
}
