/*
 * Stand-in for the yjPlay video library (chuangyuan.ycj.videolibrary): the app's source of video
 * data. The stand-in player plays nothing, so it asks nothing of it.
 */
package chuangyuan.ycj.videolibrary.listener;

public interface DataSourceListener {
}
