package com.talveren.greeyou.net;

/**
 * Exactly one method is called per request; onError may get a null Throwable.
 */
public interface HttpCallback<T> {

    void onSuccess(T t);

    /**
     * 异常回调
     *
     * @param message
     * @param e
     */
    void onError(String message, Throwable e);

}
