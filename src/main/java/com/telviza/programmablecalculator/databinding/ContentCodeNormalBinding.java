/*
 * Connects the content_code_normal layout to code. inflate creates the view tree from that layout,
 * and bind finds three required children by id: an add ImageButton, a LinearLayout and the
 * EditText codeNormalText. They are stored with the root in public final fields through the
 * private constructor. When one is absent, bind throws a NullPointerException naming the first
 * missing id instead of returning.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentCodeNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton codeNormalButtonAdd;

  /**
   * This is a LinearLayout, unlike the ConstraintLayout root. bind assigns it as a LinearLayout,
   * so a view of another type under this id fails with ClassCastException at that assignment.
   */
  @NonNull
  public final LinearLayout codeNormalLayout;

  @NonNull
  public final EditText codeNormalText;

  private ContentCodeNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton codeNormalButtonAdd, @NonNull LinearLayout codeNormalLayout,
      @NonNull EditText codeNormalText) {
    this.rootView = rootView;
    this.codeNormalButtonAdd = codeNormalButtonAdd;
    this.codeNormalLayout = codeNormalLayout;
    this.codeNormalText = codeNormalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back detached and without layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_code_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodeNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.code_normal_button_add;
      ImageButton codeNormalButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (codeNormalButtonAdd == null) {
        break missingId;
      }

      id = R.id.code_normal_layout;
      LinearLayout codeNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeNormalLayout == null) {
        break missingId;
      }

      id = R.id.code_normal_text;
      EditText codeNormalText = ViewBindings.findChildViewById(rootView, id);
      if (codeNormalText == null) {
        break missingId;
      }

      return new ContentCodeNormalBinding((ConstraintLayout) rootView, codeNormalButtonAdd,
          codeNormalLayout, codeNormalText);
    }
    // Reached only by breaking out of the block, with id still holding the view that failed its
    // lookup, such as R.id.code_normal_text when the EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
