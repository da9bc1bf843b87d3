/*
 * Gives typed access to a bar chart item layout. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds the fit-screen button, the menu container, the title text and
 * the BarChart, then stores them with the ConstraintLayout root. Every field is set once in the
 * private constructor, which only bind calls, so an instance exists only when all four children
 * were found. A missing child makes bind throw rather than return a partly filled object.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.telviza.programmablecalculator.R;

public final class ContentBarChartItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with the narrower ConstraintLayout
   * type instead of View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton contentBarChartItemFitScreen;

  @NonNull
  public final ConstraintLayout contentBarChartItemMenu;

  @NonNull
  public final TextView contentBarChartItemTitle;

  @NonNull
  public final BarChart contentBarChartItemView;

  private ContentBarChartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton contentBarChartItemFitScreen,
      @NonNull ConstraintLayout contentBarChartItemMenu,
      @NonNull TextView contentBarChartItemTitle, @NonNull BarChart contentBarChartItemView) {
    this.rootView = rootView;
    this.contentBarChartItemFitScreen = contentBarChartItemFitScreen;
    this.contentBarChartItemMenu = contentBarChartItemMenu;
    this.contentBarChartItemTitle = contentBarChartItemTitle;
    this.contentBarChartItemView = contentBarChartItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBarChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBarChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so it can supply layout params, but attaching is left to this method; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.content_bar_chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBarChartItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.content_bar_chart_item_fit_screen;
      ImageButton contentBarChartItemFitScreen = ViewBindings.findChildViewById(rootView, id);
      if (contentBarChartItemFitScreen == null) {
        break missingId;
      }

      id = R.id.content_bar_chart_item_menu;
      ConstraintLayout contentBarChartItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (contentBarChartItemMenu == null) {
        break missingId;
      }

      id = R.id.content_bar_chart_item_title;
      TextView contentBarChartItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentBarChartItemTitle == null) {
        break missingId;
      }

      id = R.id.content_bar_chart_item_view;
      BarChart contentBarChartItemView = ViewBindings.findChildViewById(rootView, id);
      if (contentBarChartItemView == null) {
        break missingId;
      }

      return new ContentBarChartItemBinding((ConstraintLayout) rootView,
          contentBarChartItemFitScreen, contentBarChartItemMenu, contentBarChartItemTitle,
          contentBarChartItemView);
    }
    // getResourceName returns the full "package:type/entry" form. If only the title is missing,
    // the message ends in ":id/content_bar_chart_item_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
