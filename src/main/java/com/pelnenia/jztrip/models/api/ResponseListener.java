package com.pelnenia.jztrip.models.api;

/**
 * Answer of one API call, given on the main thread.
 */
public interface ResponseListener<T> {
    void onSuccess(String msg, T obj);

    void onFail(String msg);
}
