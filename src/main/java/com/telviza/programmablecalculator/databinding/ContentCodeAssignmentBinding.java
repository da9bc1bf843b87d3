/*
 * Wraps the content_code_assignment layout: a ConstraintLayout root with two EditText fields, two
 * TextViews and an add ImageButton. inflate always ends in bind, which looks up each of the five
 * views by ID in a fixed order and then builds the binding from the ConstraintLayout root. A
 * returned binding has every field set; otherwise bind throws, naming the first absent ID.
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

public final class ContentCodeAssignmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText assignmentCode;

  @NonNull
  public final TextView assignmentVarEqual;

  @NonNull
  public final EditText assignmentVarName;

  @NonNull
  public final TextView assignmentVarStart;

  /**
   * Held as a reference only; no listener is attached in this class, so click handling is left to
   * whoever holds the binding.
   */
  @NonNull
  public final ImageButton codeAssignButtonAdd;

  private ContentCodeAssignmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText assignmentCode, @NonNull TextView assignmentVarEqual,
      @NonNull EditText assignmentVarName, @NonNull TextView assignmentVarStart,
      @NonNull ImageButton codeAssignButtonAdd) {
    this.rootView = rootView;
    this.assignmentCode = assignmentCode;
    this.assignmentVarEqual = assignmentVarEqual;
    this.assignmentVarName = assignmentVarName;
    this.assignmentVarStart = assignmentVarStart;
    this.codeAssignButtonAdd = codeAssignButtonAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodeAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodeAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps inflate returning the layout's own root. Attaching happens
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_code_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodeAssignmentBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out so its ID can be reported.
    int id;
    missingId: {
      // Lookups run assignment_code, assignment_var_equal, assignment_var_name,
      // assignment_var_start, then code_assign_button_add. If assignment_code and
      // code_assign_button_add were both absent, only assignment_code would be reported.
      id = R.id.assignment_code;
      EditText assignmentCode = ViewBindings.findChildViewById(rootView, id);
      if (assignmentCode == null) {
        break missingId;
      }

      id = R.id.assignment_var_equal;
      TextView assignmentVarEqual = ViewBindings.findChildViewById(rootView, id);
      if (assignmentVarEqual == null) {
        break missingId;
      }

      id = R.id.assignment_var_name;
      EditText assignmentVarName = ViewBindings.findChildViewById(rootView, id);
      if (assignmentVarName == null) {
        break missingId;
      }

      id = R.id.assignment_var_start;
      TextView assignmentVarStart = ViewBindings.findChildViewById(rootView, id);
      if (assignmentVarStart == null) {
        break missingId;
      }

      id = R.id.code_assign_button_add;
      ImageButton codeAssignButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (codeAssignButtonAdd == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast requires rootView to be a
      // ConstraintLayout.
      return new ContentCodeAssignmentBinding((ConstraintLayout) rootView, assignmentCode,
          assignmentVarEqual, assignmentVarName, assignmentVarStart, codeAssignButtonAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
