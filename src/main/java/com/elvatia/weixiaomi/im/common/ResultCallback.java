/*
 * Callback with one success result or an int failure code.
 */
package com.elvatia.weixiaomi.im.common;

public interface ResultCallback<Result> {
    void onSuccess(Result result);

    void onFail(int code);
}
