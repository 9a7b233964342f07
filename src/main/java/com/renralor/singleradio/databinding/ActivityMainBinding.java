/*
 * Gives typed access to the views of the activity_main layout, so the main screen reaches them
 * without looking each one up again. inflate() builds the layout without a parent and hands its
 * root to bind(). bind() resolves 25 view ids in a fixed order and calls the private constructor
 * only when every one is found. Because every field is final, a binding always points at the views
 * of the one tree it was built from; inflating again gives a new binding.
 */
package com.renralor.singleradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renralor.singleradio.R;

/**
 * View binding for activity_main: the root and one field for each view id in the layout.
 */
public final class ActivityMainBinding {
  /**
   * Kept private and typed LinearLayout because bind() casts the root to that type; callers reach
   * it only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoBtn;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView timerBtn;

  @NonNull
  public final TextView tvPlayerCounter;

  /**
   * view1 to view20 are typed as plain View, so a caller gets only View methods on them unless it
   * casts.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view14;

  @NonNull
  public final View view15;

  @NonNull
  public final View view16;

  @NonNull
  public final View view17;

  @NonNull
  public final View view18;

  @NonNull
  public final View view19;

  @NonNull
  public final View view20;

  /**
   * Private, so bind() is the only way to get an instance, and every instance has passed all 25
   * null checks.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView infoBtn,
      @NonNull ImageView playBtn, @NonNull TextView text2, @NonNull TextView timerBtn,
      @NonNull TextView tvPlayerCounter, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5, @NonNull View view6,
      @NonNull View view7, @NonNull View view8, @NonNull View view9, @NonNull View view10,
      @NonNull View view11, @NonNull View view12, @NonNull View view13, @NonNull View view14,
      @NonNull View view15, @NonNull View view16, @NonNull View view17, @NonNull View view18,
      @NonNull View view19, @NonNull View view20) {
    this.rootView = rootView;
    this.infoBtn = infoBtn;
    this.playBtn = playBtn;
    this.text2 = text2;
    this.timerBtn = timerBtn;
    this.tvPlayerCounter = tvPlayerCounter;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view17 = view17;
    this.view18 = view18;
    this.view19 = view19;
    this.view20 = view20;
  }

  /**
   * Returns the same root that bind() received, not a copy or a new lookup.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent; the caller sets getRoot() as its content.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own root view,
    // attached to nothing, which bind() then searches.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return bind(root);
  }

  /**
   * Looks up every view id in rootView and throws NullPointerException naming the first one
   * missing.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names exactly the view that
    // was not found.
    int id;
    // Each break jumps past the return to the error code below. The block ends only by a break or
    // by that return, so the error code runs only when a lookup failed.
    missingId: {
      // The order of the lookups decides which id the error names. For example, if both playBtn
      // and view3 are absent, playBtn fails first and the message names it; view3 is never
      // checked.
      id = R.id.infoBtn;
      TextView infoBtn = rootView.findViewById(id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.timerBtn;
      TextView timerBtn = rootView.findViewById(id);
      if (timerBtn == null) {
        break missingId;
      }

      id = R.id.tvPlayerCounter;
      TextView tvPlayerCounter = rootView.findViewById(id);
      if (tvPlayerCounter == null) {
        break missingId;
      }

      // view1 to view20 follow the same find-then-check pattern in numeric order; a gap at any of
      // them stops the binding there.
      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = rootView.findViewById(id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = rootView.findViewById(id);
      if (view9 == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = rootView.findViewById(id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = rootView.findViewById(id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = rootView.findViewById(id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = rootView.findViewById(id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = rootView.findViewById(id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view15;
      View view15 = rootView.findViewById(id);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view16;
      View view16 = rootView.findViewById(id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.view17;
      View view17 = rootView.findViewById(id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = rootView.findViewById(id);
      if (view18 == null) {
        break missingId;
      }

      id = R.id.view19;
      View view19 = rootView.findViewById(id);
      if (view19 == null) {
        break missingId;
      }

      id = R.id.view20;
      View view20 = rootView.findViewById(id);
      if (view20 == null) {
        break missingId;
      }

      // The cast comes only after all lookups succeed, so a root that is not a LinearLayout fails
      // with ClassCastException even when every id is present.
      return new ActivityMainBinding((LinearLayout) rootView, infoBtn, playBtn, text2, timerBtn,
          tvPlayerCounter, view1, view2, view3, view4, view5, view6, view7, view8, view9, view10,
          view11, view12, view13, view14, view15, view16, view17, view18, view19, view20);
    }
    // Turns the numeric id into its full resource name, in the form package:id/name, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever gets a binding with some of its
    // views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
