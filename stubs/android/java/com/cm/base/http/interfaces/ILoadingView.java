// Stand-in for com.cm.base (not served): the loading view that Transformer shows and hides.
package com.cm.base.http.interfaces;

public interface ILoadingView {
    void showLoadingView();

    void hideLoadingView();
}
