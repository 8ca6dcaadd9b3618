// Stand-in for com.cm.base (not served): requests on the io thread, results and the loading view on the main thread.
package com.cm.base.http.interceptor;

import com.cm.base.http.interfaces.ILoadingView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Transformer {

    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        return switchSchedulers(null);
    }

    public static <T> ObservableTransformer<T, T> switchSchedulers(final ILoadingView loadingView) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Runs on the subscribing (main) thread.
                .doOnSubscribe(d -> {
                    if (loadingView != null) {
                        loadingView.showLoadingView();
                    }
                })
                .doFinally(() -> {
                    if (loadingView != null) {
                        loadingView.hideLoadingView();
                    }
                });
    }
}
