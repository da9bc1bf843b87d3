/*
 * Gives typed access to the basic calculator history layout: a LinearLayout root that holds one
 * RecyclerView, exposed as basicCalcHistoryList. Both inflate overloads build the tree and hand it
 * to bind, the only place an instance is constructed. An instance therefore always carries a
 * non-null list.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentBasicCalcHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView basicCalcHistoryList;

  private ContentBasicCalcHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView basicCalcHistoryList) {
    this.rootView = rootView;
    this.basicCalcHistoryList = basicCalcHistoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBasicCalcHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBasicCalcHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here, because the inflater is told not to attach. When
    // attachToParent is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_basic_calc_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBasicCalcHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.basic_calc_history_list;
      RecyclerView basicCalcHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcHistoryList == null) {
        break missingId;
      }

      return new ContentBasicCalcHistoryBinding((LinearLayout) rootView, basicCalcHistoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
