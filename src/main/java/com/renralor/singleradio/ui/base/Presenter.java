/*
 * Pairs attachView and detachView to bind a presenter to its MvpView and release it.
 */
package com.renralor.singleradio.ui.base;

public interface Presenter<V extends MvpView> {

  void attachView(V view);

  void detachView();

}
