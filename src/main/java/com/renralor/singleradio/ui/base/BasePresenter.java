package com.renralor.singleradio.ui.base;

import com.renralor.singleradio.data.local.UserSession;

import javax.inject.Inject;

/**
 * Base presenter that holds the attached view between attachView and detachView.
 */
public class BasePresenter<T extends MvpView> implements Presenter<T> {

    /**
     * Set by BasePresenter_MembersInjector.
     */
    @Inject
    UserSession userSession;

    private T mMvpView;

    @Override
    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    /**
     * Null while no view is attached.
     */
    public T getMvpView() {
        return mMvpView;
    }

    /**
     * Throws MvpViewNotAttachedException when no view is attached.
     */
    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new MvpViewNotAttachedException();
        }
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
