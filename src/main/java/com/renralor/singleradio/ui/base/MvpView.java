/*
 * Declares the callbacks a presenter can make on its view: connectivity state, progress shown
 * either by the view itself or on a supplied RotateLoading or RelativeLayout, enabling input, and
 * network, timeout and unknown-error cases. It also covers empty-state text and messages shown as
 * a toast, a snackbar or an alert banner.
 */
package com.renralor.singleradio.ui.base;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.victor.loading.rotate.RotateLoading;

public interface MvpView {

    public void hasActiveInternetConnection(boolean active);

    public void showProgressBar(boolean active);

    public void showProgressBar(boolean active, RotateLoading rotateLoading);

    public void showProgressLy(boolean active);

    public void showProgressLy(boolean active, RelativeLayout rotateLoading);

    public void setEnabled(Boolean enable);

    public void showToast(String message);

    public void onNetworkError();

    public void onTimeout();

    public void onUnknownError(String message);

    public void setEmptyText(String emptyText);

    public void showSuccessAlert(Activity activity, String message);

    public void showErrorAlert(Activity activity, String message);

    public void showSnackBar(String message);

}
