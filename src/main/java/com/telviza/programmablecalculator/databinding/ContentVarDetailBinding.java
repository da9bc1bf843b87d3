/*
 * Gives typed access to the two text views of the content_var_detail layout beneath its
 * ConstraintLayout root. The inflate overloads build the view tree and hand its root to bind. bind
 * can also be called on a tree the caller already holds. It resolves each child by id and throws
 * if one is missing, so a returned binding never holds a null view.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentVarDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView varDetailVarOrder;

  @NonNull
  public final TextView varDetailVarValue;

  private ContentVarDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView varDetailVarOrder, @NonNull TextView varDetailVarValue) {
    this.rootView = rootView;
    this.varDetailVarOrder = varDetailVarOrder;
    this.varDetailVarValue = varDetailVarValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent's
    // type without attaching it, leaving attachment to attachToParent; when that flag is true the
    // parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.content_var_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVarDetailBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is absent.
    int id;
    missingId: {
      id = R.id.var_detail_var_order;
      TextView varDetailVarOrder = ViewBindings.findChildViewById(rootView, id);
      if (varDetailVarOrder == null) {
        break missingId;
      }

      id = R.id.var_detail_var_value;
      TextView varDetailVarValue = ViewBindings.findChildViewById(rootView, id);
      if (varDetailVarValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even after both children were found.
      return new ContentVarDetailBinding((ConstraintLayout) rootView, varDetailVarOrder,
          varDetailVarValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
