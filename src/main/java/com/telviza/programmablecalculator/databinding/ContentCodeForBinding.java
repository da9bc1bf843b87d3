/*
 * Binds the content_code_for layout to typed fields. inflate creates the view tree, then bind
 * looks up eleven required views under the root by id, and the private constructor stores them
 * with the root in public final fields. Four of them are EditText fields (start, end, step and
 * variable name) that take typed input. The rest are TextViews, an ImageButton and an inner
 * ConstraintLayout. A missing view stops bind with an exception that names its resource, so any
 * instance that bind returns has every field set.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentCodeForBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton codeForButtonAdd;

  @NonNull
  public final TextView codeForKeyword;

  /**
   * This is an inner layout distinct from rootView, which getRoot returns, although both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout codeForLayout;

  @NonNull
  public final TextView codeForStart;

  @NonNull
  public final TextView forColon1;

  @NonNull
  public final TextView forColon2;

  @NonNull
  public final EditText forEndNum;

  @NonNull
  public final TextView forEqual;

  @NonNull
  public final EditText forStartNum;

  @NonNull
  public final EditText forStepNum;

  @NonNull
  public final EditText forVarName;

  private ContentCodeForBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton codeForButtonAdd, @NonNull TextView codeForKeyword,
      @NonNull ConstraintLayout codeForLayout, @NonNull TextView codeForStart,
      @NonNull TextView forColon1, @NonNull TextView forColon2, @NonNull EditText forEndNum,
      @NonNull TextView forEqual, @NonNull EditText forStartNum, @NonNull EditText forStepNum,
      @NonNull EditText forVarName) {
    this.rootView = rootView;
    this.codeForButtonAdd = codeForButtonAdd;
    this.codeForKeyword = codeForKeyword;
    this.codeForLayout = codeForLayout;
    this.codeForStart = codeForStart;
    this.forColon1 = forColon1;
    this.forColon2 = forColon2;
    this.forEndNum = forEndNum;
    this.forEqual = forEqual;
    this.forStartNum = forStartNum;
    this.forStepNum = forStepNum;
    this.forVarName = forVarName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodeForBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodeForBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind casts,
    // rather than the parent; the parent only lends layout params here. addView runs only when
    // attachToParent is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.content_code_for, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodeForBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first is reported.
    // For example, if for_colon1 is found but for_colon2 is not, id ends as R.id.for_colon2 and
    // the five later views are never searched.
    missingId: {
      id = R.id.code_for_button_add;
      ImageButton codeForButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (codeForButtonAdd == null) {
        break missingId;
      }

      id = R.id.code_for_keyword;
      TextView codeForKeyword = ViewBindings.findChildViewById(rootView, id);
      if (codeForKeyword == null) {
        break missingId;
      }

      id = R.id.code_for_layout;
      ConstraintLayout codeForLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeForLayout == null) {
        break missingId;
      }

      id = R.id.code_for_start;
      TextView codeForStart = ViewBindings.findChildViewById(rootView, id);
      if (codeForStart == null) {
        break missingId;
      }

      id = R.id.for_colon1;
      TextView forColon1 = ViewBindings.findChildViewById(rootView, id);
      if (forColon1 == null) {
        break missingId;
      }

      id = R.id.for_colon2;
      TextView forColon2 = ViewBindings.findChildViewById(rootView, id);
      if (forColon2 == null) {
        break missingId;
      }

      id = R.id.for_end_num;
      EditText forEndNum = ViewBindings.findChildViewById(rootView, id);
      if (forEndNum == null) {
        break missingId;
      }

      id = R.id.for_equal;
      TextView forEqual = ViewBindings.findChildViewById(rootView, id);
      if (forEqual == null) {
        break missingId;
      }

      id = R.id.for_start_num;
      EditText forStartNum = ViewBindings.findChildViewById(rootView, id);
      if (forStartNum == null) {
        break missingId;
      }

      id = R.id.for_step_num;
      EditText forStepNum = ViewBindings.findChildViewById(rootView, id);
      if (forStepNum == null) {
        break missingId;
      }

      id = R.id.for_var_name;
      EditText forVarName = ViewBindings.findChildViewById(rootView, id);
      if (forVarName == null) {
        break missingId;
      }

      // This is reached only after all eleven lookups returned non-null. The cast of rootView
      // throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ContentCodeForBinding((ConstraintLayout) rootView, codeForButtonAdd, codeForKeyword,
          codeForLayout, codeForStart, forColon1, forColon2, forEndNum, forEqual, forStartNum,
          forStepNum, forVarName);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message,
    // in package:type/entry form, e.g. com.telviza.programmablecalculator:id/for_step_num when the
    // step field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
