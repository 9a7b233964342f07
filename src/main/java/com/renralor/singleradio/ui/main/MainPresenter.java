/*
 * Runs two requests through DataManager for the main screen: a paged radio list, and the
 * registration of a messaging token for a device. Each request runs on the IO scheduler and
 * delivers its results on the Android main thread, where it calls back into the attached MainMVP
 * view. Both methods keep their subscription in the single mDisposable field, so starting either
 * one first hands over whatever the previous call left there, and detachView disposes the last
 * one. A view must be attached before either method is called.
 */
package com.renralor.singleradio.ui.main;

import android.app.Activity;
import android.util.Log;

import com.renralor.singleradio.data.DataManager;
import com.renralor.singleradio.data.model.BaseResponse2;
import com.renralor.singleradio.data.model.RadiosData;
import com.renralor.singleradio.injection.ConfigPersistent;
import com.renralor.singleradio.ui.base.BasePresenter;
import com.renralor.singleradio.utils.RetrofitException;
import com.renralor.singleradio.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

@ConfigPersistent
public class MainPresenter extends BasePresenter<MainMVP> {

    private final DataManager mDataManager;
    /**
     * Holds only the latest subscription from either request; each new call overwrites it in
     * onSubscribe.
     */
    private Disposable mDisposable;

    @Inject
    public MainPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(MainMVP mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing here stops a pending request's callbacks from reaching the view after detach;
        // the field stays null until the first request subscribes.
        if (mDisposable != null) mDisposable.dispose();
    }

    /**
     * Passes the list to the view through onGetRadioList and hides the progress bar only on
     * completion or error; it never shows the bar itself. The activity is used only by the error
     * alert.
     */
    public void getRadiosList(final Activity activity, String apiKey, int page) {
        checkViewAttached();
        RxUtil.dispose(mDisposable);
        // subscribeOn puts the request on the IO scheduler, while observeOn moves every callback
        // to the main thread, so the view methods below run on the UI thread.
        mDataManager.getRadiosList(apiKey, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse2<RadiosData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse2<RadiosData> response) {

                        // Passes the response's data on as it is, with no null check here.
                        getMvpView().onGetRadioList(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showProgressBar(false);

                        try {
                            // The cast expects a RetrofitException; any other error type throws
                            // ClassCastException, which the catch below turns into the same alert.
                            BaseResponse2 response = ((RetrofitException) e).getErrorBodyAs(BaseResponse2.class);
                            if (response != null) {
                                // Only a body code of 500 raises an alert: a body with code 404,
                                // or no body at all, leaves only the progress bar hidden.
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

    /**
     * Sends the FCM token along with the device id. On failure, the server's message is shown
     * as a snackbar.
     */
    public void addFcmToken(String fcmToken, final String deviceId) {
        Timber.d("addFcmToken");
        checkViewAttached();
        // Hands over whatever mDisposable holds, which can be a radio-list request still in
        // flight, because both methods share the field.
        RxUtil.dispose(mDisposable);
        mDataManager.storeFcmToken(fcmToken, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse2>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse2 fcmTokenResponse) {
                        // A successful response is only logged; the view is not told.
                        Timber.d("FcmTokenData done ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("onError" + e.getMessage() + e.toString());
                        getMvpView().showProgressBar(false);
                        try {
                            // getErrorBodyAs declares IOException, which is why the catches below
                            // compile. The server's message goes to a snackbar whatever its code.
                            BaseResponse2 errorResponse = ((RetrofitException) e).getErrorBodyAs(BaseResponse2.class);
                            Timber.d("errorResponse %s", errorResponse);
                            if (errorResponse != null) {
                                getMvpView().showSnackBar(errorResponse.getMessage());
                                Log.e("fcmToken Error %s", errorResponse.getMessage());
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (HttpException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        getMvpView().showProgressBar(false);
                    }
                });
    }
}
