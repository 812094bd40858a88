package com.evtario.imt.mvp.presenter;

/**
 * Holds the view that a presenter reports to, from attachView until detachView.
 */
public class BasePresenter<V> {

    public V mMvpView;

    public void attachView(V mvpView) {
        this.mMvpView = mvpView;
    }

    public void detachView() {
        this.mMvpView = null;
    }
}
