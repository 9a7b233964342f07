/*
 * Loads app settings through DataManager for the splash screen. The request runs on the IO
 * scheduler and delivers its results on the main thread to the attached SplashMVP view. The one
 * subscription lives in mDisposable: a new getAppSettings call hands the previous one to
 * RxUtil.dispose, and detachView disposes the last. An error hides the progress bar, and raises a
 * Server Error alert only for a body code of 500 or when the error body cannot be read.
 */
package com.renralor.singleradio.ui.splash;

import android.app.Activity;

import com.renralor.singleradio.data.DataManager;
import com.renralor.singleradio.data.model.AppSettingsData;
import com.renralor.singleradio.data.model.BaseResponse2;
import com.renralor.singleradio.injection.ConfigPersistent;
import com.renralor.singleradio.ui.base.BasePresenter;
import com.renralor.singleradio.utils.RetrofitException;
import com.renralor.singleradio.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@ConfigPersistent
public class SplashPresenter extends BasePresenter<SplashMVP> {

    private final DataManager mDataManager;
    private Disposable mDisposable;


    @Inject
    public SplashPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(SplashMVP mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mDisposable != null) mDisposable.dispose();
    }

    /**
     * A view must be attached first; the activity argument is used only by the error alert.
     */
    public void getAppSettings(final Activity activity, String apiKey) {
        checkViewAttached();
        RxUtil.dispose(mDisposable);
        mDataManager.getAppSettings(apiKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse2<AppSettingsData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse2<AppSettingsData> response) {

                        // SplashActivity answers this by loading the logo and starting its timer,
                        // unless the timer is already running.
                        getMvpView().onGetAppSettings(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showProgressBar(false);

                        try {
                            // An error that is not a RetrofitException fails the cast and lands in
                            // the catch, which shows the alert too.
                            BaseResponse2 response = ((RetrofitException) e).getErrorBodyAs(BaseResponse2.class);
                            if (response != null) {
                                // A body code of 401, for example, shows nothing beyond hiding the
                                // progress bar.
                                if (response.getCode() == 500) {
                                    getMvpView().showErrorAlert(activity, "Server Error");
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            getMvpView().showErrorAlert(activity, "Server Error");
                        }
                    }

                    @Override
                    public void onComplete() {
                        getMvpView().showProgressBar(false);
                    }
                });
    }
}
