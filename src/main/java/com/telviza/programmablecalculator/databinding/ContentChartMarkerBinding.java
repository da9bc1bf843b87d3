/*
 * Wraps the content_chart_marker layout, whose LinearLayout root holds one required TextView. Both
 * inflate methods end in bind, which finds that TextView beneath the root and either returns a
 * binding or throws.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentChartMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view this binding exposes; bind fails unless it is present below the root.
   */
  @NonNull
  public final TextView contentChartMarkerText;

  private ContentChartMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentChartMarkerText) {
    this.rootView = rootView;
    this.contentChartMarkerText = contentChartMarkerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChartMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChartMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added below only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_chart_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChartMarkerBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.content_chart_marker_text;
      TextView contentChartMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (contentChartMarkerText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here,
      // after the TextView was found.
      return new ContentChartMarkerBinding((LinearLayout) rootView, contentChartMarkerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resource name of content_chart_marker_text, the only ID this method can
    // report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
