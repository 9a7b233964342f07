package com.renralor.singleradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.renralor.singleradio.R;

/**
 * View binding for activity_splash: the root and one field for each view id in the layout.
 */
public final class ActivitySplashBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appImage;

  @NonNull
  public final LinearLayout snackLy;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView appImage,
      @NonNull LinearLayout snackLy) {
    this.rootView = rootView;
    this.appImage = appImage;
    this.snackLy = snackLy;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent; the caller sets getRoot() as its content.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_splash, null, false);
    return bind(root);
  }

  /**
   * Looks up every view id in rootView and throws NullPointerException naming the first one
   * missing.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appImage;
      ImageView appImage = rootView.findViewById(id);
      if (appImage == null) {
        break missingId;
      }

      id = R.id.snack_ly;
      LinearLayout snackLy = rootView.findViewById(id);
      if (snackLy == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, appImage, snackLy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
