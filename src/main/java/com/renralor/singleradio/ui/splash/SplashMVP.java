/*
 * Declares the callback by which SplashPresenter hands loaded app settings to the splash screen.
 */
package com.renralor.singleradio.ui.splash;

import com.renralor.singleradio.data.model.AppSettingsData;
import com.renralor.singleradio.ui.base.MvpView;

public interface SplashMVP extends MvpView {
    void onGetAppSettings(AppSettingsData appSettingsData);
}
