/*
 * Gives typed access to a small GridLayout panel with four numbered TextViews and a mark TextView.
 * bind resolves the five children in a fixed order and also stores the root as
 * contentBinaryShowSubLayout, so that field and getRoot return the same grid. The inflate
 * overloads and bind are the only ways to get an instance, and the private constructor only
 * receives views that were already checked for null.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentBinaryShowSubWindowBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * binaryShowSub1 through binaryShowSub4 match IDs binary_show_sub_1 through binary_show_sub_4,
   * looked up in that order in bind.
   */
  @NonNull
  public final TextView binaryShowSub1;

  @NonNull
  public final TextView binaryShowSub2;

  @NonNull
  public final TextView binaryShowSub3;

  @NonNull
  public final TextView binaryShowSub4;

  @NonNull
  public final TextView binaryShowSubMark;

  /**
   * Not a separate child view: it is set to the root GridLayout itself, the same object as
   * rootView.
   */
  @NonNull
  public final GridLayout contentBinaryShowSubLayout;

  private ContentBinaryShowSubWindowBinding(@NonNull GridLayout rootView,
      @NonNull TextView binaryShowSub1, @NonNull TextView binaryShowSub2,
      @NonNull TextView binaryShowSub3, @NonNull TextView binaryShowSub4,
      @NonNull TextView binaryShowSubMark, @NonNull GridLayout contentBinaryShowSubLayout) {
    this.rootView = rootView;
    this.binaryShowSub1 = binaryShowSub1;
    this.binaryShowSub2 = binaryShowSub2;
    this.binaryShowSub3 = binaryShowSub3;
    this.binaryShowSub4 = binaryShowSub4;
    this.binaryShowSubMark = binaryShowSubMark;
    this.contentBinaryShowSubLayout = contentBinaryShowSubLayout;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinaryShowSubWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the grid gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBinaryShowSubWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. When attachToParent is true, the grid is added
    // explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.content_binary_show_sub_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBinaryShowSubWindowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    // The lookups run 1, 2, 3, 4, then mark. If binary_show_sub_2 and binary_show_sub_mark are
    // both missing, the exception names binary_show_sub_2, the first one checked.
    missingId: {
      id = R.id.binary_show_sub_1;
      TextView binaryShowSub1 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShowSub1 == null) {
        break missingId;
      }

      id = R.id.binary_show_sub_2;
      TextView binaryShowSub2 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShowSub2 == null) {
        break missingId;
      }

      id = R.id.binary_show_sub_3;
      TextView binaryShowSub3 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShowSub3 == null) {
        break missingId;
      }

      id = R.id.binary_show_sub_4;
      TextView binaryShowSub4 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShowSub4 == null) {
        break missingId;
      }

      id = R.id.binary_show_sub_mark;
      TextView binaryShowSubMark = ViewBindings.findChildViewById(rootView, id);
      if (binaryShowSubMark == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a GridLayout throws
      // ClassCastException here instead of the missing-view exception.
      GridLayout contentBinaryShowSubLayout = (GridLayout) rootView;

      return new ContentBinaryShowSubWindowBinding((GridLayout) rootView, binaryShowSub1,
          binaryShowSub2, binaryShowSub3, binaryShowSub4, binaryShowSubMark,
          contentBinaryShowSubLayout);
    }
    // Reached only through a break, so id is the ID of the first child that was not found. The
    // message carries its full "package:id/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
