/*
 * Ties the content_code_if layout to typed fields. inflate builds the views, then bind looks up
 * five required children under the root by id and passes them, with the root, to the private
 * constructor. The EditText ifCondition is the one view in this binding that takes typed input.
 * getRoot returns the top ConstraintLayout for placing on screen.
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

public final class ContentCodeIfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton codeIfButtonAdd;

  @NonNull
  public final TextView codeIfKeyword;

  /**
   * A nested ConstraintLayout inside rootView, looked up by id like the other children rather than
   * being the root itself.
   */
  @NonNull
  public final ConstraintLayout codeIfLayout;

  @NonNull
  public final TextView codeIfStart;

  @NonNull
  public final EditText ifCondition;

  private ContentCodeIfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton codeIfButtonAdd, @NonNull TextView codeIfKeyword,
      @NonNull ConstraintLayout codeIfLayout, @NonNull TextView codeIfStart,
      @NonNull EditText ifCondition) {
    this.rootView = rootView;
    this.codeIfButtonAdd = codeIfButtonAdd;
    this.codeIfKeyword = codeIfKeyword;
    this.codeIfLayout = codeIfLayout;
    this.codeIfStart = codeIfStart;
    this.ifCondition = ifCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodeIfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodeIfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is its own root, not the parent,
    // which is what bind expects. A non-null parent still shapes the root's layout params. Passing
    // true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.content_code_if, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodeIfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The five lookups run in the order button, keyword, layout, start, condition. A null at any
    // step leaves id on that view and skips the rest, e.g. a missing code_if_layout is reported
    // even if if_condition is also absent.
    missingId: {
      id = R.id.code_if_button_add;
      ImageButton codeIfButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (codeIfButtonAdd == null) {
        break missingId;
      }

      id = R.id.code_if_keyword;
      TextView codeIfKeyword = ViewBindings.findChildViewById(rootView, id);
      if (codeIfKeyword == null) {
        break missingId;
      }

      id = R.id.code_if_layout;
      ConstraintLayout codeIfLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeIfLayout == null) {
        break missingId;
      }

      id = R.id.code_if_start;
      TextView codeIfStart = ViewBindings.findChildViewById(rootView, id);
      if (codeIfStart == null) {
        break missingId;
      }

      id = R.id.if_condition;
      EditText ifCondition = ViewBindings.findChildViewById(rootView, id);
      if (ifCondition == null) {
        break missingId;
      }

      return new ContentCodeIfBinding((ConstraintLayout) rootView, codeIfButtonAdd, codeIfKeyword,
          codeIfLayout, codeIfStart, ifCondition);
    }
    // The message carries the resource name rather than the raw integer id, so the absent view can
    // be read from the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
