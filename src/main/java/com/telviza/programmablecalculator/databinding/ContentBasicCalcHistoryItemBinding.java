/*
 * Gives typed access to one history row: a ConstraintLayout root with a formula, equals and result
 * TextView and a LinearLayout with ID history_result_layout. Callers inflate or bind once per row
 * and then read the four final fields. bind checks the children in a fixed order and either
 * returns a complete binding or throws, so none of the fields is ever null.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentBasicCalcHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView historyFormula;

  @NonNull
  public final TextView historyFormulaEqual;

  @NonNull
  public final TextView historyFormulaResult;

  /**
   * Typed LinearLayout, so a view with this ID of another class makes its assignment in bind fail
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout historyResultLayout;

  private ContentBasicCalcHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyFormula, @NonNull TextView historyFormulaEqual,
      @NonNull TextView historyFormulaResult, @NonNull LinearLayout historyResultLayout) {
    this.rootView = rootView;
    this.historyFormula = historyFormula;
    this.historyFormulaEqual = historyFormulaEqual;
    this.historyFormulaResult = historyFormulaResult;
    this.historyResultLayout = historyResultLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBasicCalcHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the row's root have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBasicCalcHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. With attachToParent true, the row is added
    // by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.content_basic_calc_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBasicCalcHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups run formula, equal, result, then layout. If history_formula_equal and
    // history_result_layout are both absent, the exception names history_formula_equal because it
    // is checked first.
    missingId: {
      id = R.id.history_formula;
      TextView historyFormula = ViewBindings.findChildViewById(rootView, id);
      if (historyFormula == null) {
        break missingId;
      }

      id = R.id.history_formula_equal;
      TextView historyFormulaEqual = ViewBindings.findChildViewById(rootView, id);
      if (historyFormulaEqual == null) {
        break missingId;
      }

      id = R.id.history_formula_result;
      TextView historyFormulaResult = ViewBindings.findChildViewById(rootView, id);
      if (historyFormulaResult == null) {
        break missingId;
      }

      id = R.id.history_result_layout;
      LinearLayout historyResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyResultLayout == null) {
        break missingId;
      }

      // This cast runs only after all four lookups pass. A root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new ContentBasicCalcHistoryItemBinding((ConstraintLayout) rootView, historyFormula,
          historyFormulaEqual, historyFormulaResult, historyResultLayout);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
