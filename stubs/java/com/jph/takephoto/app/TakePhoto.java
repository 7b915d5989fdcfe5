/*
 * Stand-in for TakePhoto (com.jph.takephoto): the photo-taking API. It takes no photos; the app
 * calls none of its methods, only its result listener type is used.
 */
package com.jph.takephoto.app;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
