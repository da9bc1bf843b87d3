/*
 * Wraps the content_code_empty layout, a ConstraintLayout root whose only required child is an add
 * ImageButton. inflate ends in bind, which finds that button by ID and either returns the binding
 * or throws, naming code_empty_button_add.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentCodeEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child exposed; no listener is set on it here.
   */
  @NonNull
  public final ImageButton codeEmptyButtonAdd;

  private ContentCodeEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton codeEmptyButtonAdd) {
    this.rootView = rootView;
    this.codeEmptyButtonAdd = codeEmptyButtonAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.content_code_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodeEmptyBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.code_empty_button_add;
      ImageButton codeEmptyButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (codeEmptyButtonAdd == null) {
        break missingId;
      }

      // There is a single lookup, so a failed bind can only report code_empty_button_add; the root
      // must be a ConstraintLayout for this cast.
      return new ContentCodeEmptyBinding((ConstraintLayout) rootView, codeEmptyButtonAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
