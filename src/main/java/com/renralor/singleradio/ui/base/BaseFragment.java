/*
 * Gives fragments a base that implements MvpView, with mostly empty callbacks so subclasses
 * override only what they use. onCreate pulls the application component through MyApplication and
 * injects the session field. A few methods do real work: logging lost connectivity, starting or
 * stopping a supplied RotateLoading spinner, showing a toast through ViewUtil, and showing
 * three-second vibrating Alerter banners for success and error.
 */
package com.renralor.singleradio.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.tapadoo.alerter.Alerter;
import com.renralor.singleradio.MyApplication;
import com.renralor.singleradio.R;
import com.renralor.singleradio.data.local.UserSession;
import com.renralor.singleradio.utils.ViewUtil;
import com.victor.loading.rotate.RotateLoading;

import javax.inject.Inject;

import timber.log.Timber;

public class BaseFragment extends Fragment implements MvpView {

    @Inject
    public UserSession mUserSession;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs only when getActivity() returns a host. If it returns null,
        // mUserSession stays null for the life of this fragment.
        if (getActivity() != null) {
            MyApplication.get(getActivity()).getComponent().inject(this);
        }
    }

    @Override public void hasActiveInternetConnection(boolean hasInternet) {
        // Only the lost-connection case is logged; a true value does nothing.
        if (!hasInternet) Timber.d("no connection");
    }

    /**
     * This hook and the other empty ones below leave behaviour to subclasses that override them.
     */
    @Override public void onNetworkError() {
    }

    @Override public void onTimeout() {
    }

    @Override public void onUnknownError(String message) {
    }

    @Override public void setEmptyText(String emptyText) {
    }

    @Override
    public void showProgressBar(boolean active) {
    }

    @Override public void showProgressLy(boolean show) {

    }

    @Override public void showProgressLy(boolean show, RelativeLayout progressLy) {

    }

    @Override
    public void showProgressBar(boolean active, RotateLoading rotateLoading) {
        // The spinner is passed in rather than stored on the fragment, so a null argument throws
        // NullPointerException here.
        if (active) rotateLoading.start();
        else rotateLoading.stop();

    }

    @Override
    public void setEnabled(Boolean enable) {

    }

    @Override
    public void showToast(String message) {
        // Skipped when the fragment has no host activity, so a toast asked for after detachment is
        // dropped silently.
        if (getActivity() != null) {
            ViewUtil.showToast(getActivity(), message);
        }
    }

    @Override public void showSuccessAlert(Activity activity, String message) {
        // Uses the activity passed in rather than this fragment's host, with a 3000 millisecond
        // duration and the primary colour; showErrorAlert differs only in its red background.
        Alerter.create(activity)
                .setText(message)
                .setDuration(3000)
                .enableVibration(true)
                .setBackgroundColorRes(R.color.colorPrimary)
                .show();
    }

    @Override public void showErrorAlert(Activity activity, String message) {
        Alerter.create(activity)
                .setText(message)
                .setDuration(3000)
                .enableVibration(true)
                .setBackgroundColorRes(R.color.red_btn_bg_color)
                .show();
    }

    @Override public void showSnackBar(String message) {
    }

}
