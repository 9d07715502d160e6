package com.w411287291.txga.digital.callback;

/**
 * The answer of a background request, on the main thread.
 */
public interface ResultCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onFail(String message);
}
