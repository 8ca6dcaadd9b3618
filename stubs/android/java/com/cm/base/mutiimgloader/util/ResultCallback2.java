// Stand-in for com.cm.base (not served): the result of a merge: the merged picture's path, or a failure code.
package com.cm.base.mutiimgloader.util;

public interface ResultCallback2 {
    void onSuccess(Object result);

    void onFail(int code);
}
