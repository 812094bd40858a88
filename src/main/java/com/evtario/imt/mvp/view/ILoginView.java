package com.evtario.imt.mvp.view;

/**
 * What LoginPresenter reports back to its screen: a result code with its message, or the data
 * of a successful request.
 */
public interface ILoginView {

    void showLoading(int code, String msg);

    void loginSuccess(Object object);
}
