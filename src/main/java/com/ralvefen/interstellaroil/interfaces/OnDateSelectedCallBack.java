/*
 * Callback receiving start and end time strings on success, an error message on failure, or a
 * teardown notice.
 */
package com.ralvefen.interstellaroil.interfaces;

public interface OnDateSelectedCallBack {

    void onSelectedOk(String starttime, String endtime);

    void onError(String msg);

    void ondestory();
}
