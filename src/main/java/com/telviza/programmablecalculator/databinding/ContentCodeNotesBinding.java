/*
 * Binds the content_code_notes layout. inflate inflates that layout and bind resolves three
 * required children by id, an add ImageButton, a LinearLayout and the EditText codeNotesText, then
 * stores them with the root in public final fields. A failed lookup ends bind with an exception
 * that names the view's resource. getRoot exposes the top ConstraintLayout to the caller.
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

public final class ContentCodeNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton codeNotesButtonAdd;

  @NonNull
  public final LinearLayout codeNotesLayout;

  @NonNull
  public final EditText codeNotesText;

  /**
   * Private, so every instance comes from bind after all three lookups have succeeded.
   */
  private ContentCodeNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton codeNotesButtonAdd, @NonNull LinearLayout codeNotesLayout,
      @NonNull EditText codeNotesText) {
    this.rootView = rootView;
    this.codeNotesButtonAdd = codeNotesButtonAdd;
    this.codeNotesLayout = codeNotesLayout;
    this.codeNotesText = codeNotesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodeNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodeNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set would return parent rather than this layout's root, so the flag
    // stays false and the view is added afterwards. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.content_code_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodeNotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order button, layout, text. If both the layout and the text were absent,
    // only code_notes_layout would be named in the exception.
    missingId: {
      id = R.id.code_notes_button_add;
      ImageButton codeNotesButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (codeNotesButtonAdd == null) {
        break missingId;
      }

      id = R.id.code_notes_layout;
      LinearLayout codeNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeNotesLayout == null) {
        break missingId;
      }

      id = R.id.code_notes_text;
      EditText codeNotesText = ViewBindings.findChildViewById(rootView, id);
      if (codeNotesText == null) {
        break missingId;
      }

      return new ContentCodeNotesBinding((ConstraintLayout) rootView, codeNotesButtonAdd,
          codeNotesLayout, codeNotesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
