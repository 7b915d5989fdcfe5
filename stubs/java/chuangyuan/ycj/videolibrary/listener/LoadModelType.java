/*
 * Stand-in for the yjPlay video library (chuangyuan.ycj.videolibrary): how loading is shown.
 * Plays nothing.
 */
package chuangyuan.ycj.videolibrary.listener;

public enum LoadModelType {
    SPEED,
    PERCENR
}
