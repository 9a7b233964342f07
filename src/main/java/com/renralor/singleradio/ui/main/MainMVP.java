/*
 * View contract for the main screen, adding a radio-list callback to MvpView.
 */
package com.renralor.singleradio.ui.main;

import com.renralor.singleradio.data.model.RadiosData;
import com.renralor.singleradio.ui.base.MvpView;

public interface MainMVP extends MvpView {
  void onGetRadioList(RadiosData radiosData);
}
