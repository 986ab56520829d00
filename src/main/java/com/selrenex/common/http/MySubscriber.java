package com.selrenex.common.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each value to _onNext and each failure to _onError with its code and message; a failure
 * that is not an ApiException has the code "res_err".
 */
public abstract class MySubscriber<T> implements Observer<T> {

    /**
     * The Disposable is not kept, so the stream cannot be cancelled through this observer.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            _onError(((ApiException) e).getCode(), ((ApiException) e).getMsg());
        } else {
            // getMessage may be null, and then msg is null.
            _onError("res_err", e.getMessage());
        }
    }

    /**
     * Subclasses still have to provide onComplete.
     */
    public abstract void _onNext(T t);

    public abstract void _onError(String code, String msg);
}
