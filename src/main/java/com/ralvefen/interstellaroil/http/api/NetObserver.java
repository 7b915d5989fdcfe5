package com.ralvefen.interstellaroil.http.api;

import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.http.exception.ExceptionEngine;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for ApiHelper calls: every error reaches onError(ApiException), converted by
 * ExceptionEngine unless it already is one.
 */
public abstract class NetObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public final void onError(Throwable e) {
        onError(e instanceof ApiException ? (ApiException) e : ExceptionEngine.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onError(ApiException ex);
}
