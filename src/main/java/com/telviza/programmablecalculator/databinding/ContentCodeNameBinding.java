/*
 * Wraps the content_code_name layout. inflate builds its views, and bind finds three required
 * children by id: an add ImageButton, a start TextView and the EditText codeNameText. The private
 * constructor stores them with the root in public final fields. If any lookup fails, bind throws
 * instead of returning a partial binding. getRoot gives the caller the top ConstraintLayout.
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

public final class ContentCodeNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton codeNameButtonAdd;

  @NonNull
  public final TextView codeNameStart;

  /**
   * This is the only EditText here, so it is the only view in this binding that takes typed input.
   */
  @NonNull
  public final EditText codeNameText;

  private ContentCodeNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton codeNameButtonAdd, @NonNull TextView codeNameStart,
      @NonNull EditText codeNameText) {
    this.rootView = rootView;
    this.codeNameButtonAdd = codeNameButtonAdd;
    this.codeNameStart = codeNameStart;
    this.codeNameText = codeNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent. Attaching is done
    // afterwards by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_code_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodeNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.code_name_button_add;
      ImageButton codeNameButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (codeNameButtonAdd == null) {
        break missingId;
      }

      id = R.id.code_name_start;
      TextView codeNameStart = ViewBindings.findChildViewById(rootView, id);
      if (codeNameStart == null) {
        break missingId;
      }

      id = R.id.code_name_text;
      EditText codeNameText = ViewBindings.findChildViewById(rootView, id);
      if (codeNameText == null) {
        break missingId;
      }

      // The constructor is reached only once all three views are found. rootView is cast to
      // ConstraintLayout, which throws ClassCastException for any other view type.
      return new ContentCodeNameBinding((ConstraintLayout) rootView, codeNameButtonAdd,
          codeNameStart, codeNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
