/*
 * Wraps the content_code_else layout, a ConstraintLayout root holding an add ImageButton and two
 * TextViews. Both inflate overloads end in bind, which finds the three views by ID. It either
 * returns a binding with all of them set or throws a NullPointerException naming the first one not
 * found.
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

import com.telviza.programmablecalculator.R;

public final class ContentCodeElseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a reference only; nothing in this class attaches a click listener to it.
   */
  @NonNull
  public final ImageButton codeElseButtonAdd;

  @NonNull
  public final TextView codeElseKeyword;

  @NonNull
  public final TextView codeElseStart;

  private ContentCodeElseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton codeElseButtonAdd, @NonNull TextView codeElseKeyword,
      @NonNull TextView codeElseStart) {
    this.rootView = rootView;
    this.codeElseButtonAdd = codeElseButtonAdd;
    this.codeElseKeyword = codeElseKeyword;
    this.codeElseStart = codeElseStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodeElseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodeElseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root is returned; addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_code_else, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodeElseBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out so its ID can be reported.
    int id;
    missingId: {
      // Checked in the order code_else_button_add, code_else_keyword, code_else_start. The id
      // variable keeps the last ID tried, and that is the one reported on a break.
      id = R.id.code_else_button_add;
      ImageButton codeElseButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (codeElseButtonAdd == null) {
        break missingId;
      }

      id = R.id.code_else_keyword;
      TextView codeElseKeyword = ViewBindings.findChildViewById(rootView, id);
      if (codeElseKeyword == null) {
        break missingId;
      }

      id = R.id.code_else_start;
      TextView codeElseStart = ViewBindings.findChildViewById(rootView, id);
      if (codeElseStart == null) {
        break missingId;
      }

      // All three views exist here; the cast requires a ConstraintLayout root.
      return new ContentCodeElseBinding((ConstraintLayout) rootView, codeElseButtonAdd, codeElseKeyword, codeElseStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
