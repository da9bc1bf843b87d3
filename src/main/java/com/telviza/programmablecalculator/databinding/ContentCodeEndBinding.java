/*
 * Binds the views of the content_code_end layout into one object. inflate builds the view tree
 * from that layout, and bind finds its three required children by id and stores them in public
 * final fields. Callers must go through inflate or bind, because the constructor is private.
 * getRoot hands back the top ConstraintLayout so the caller can place it on screen.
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

public final class ContentCodeEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton codeEndButtonAdd;

  @NonNull
  public final TextView codeEndKeyword;

  @NonNull
  public final TextView codeEndStart;

  private ContentCodeEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton codeEndButtonAdd, @NonNull TextView codeEndKeyword,
      @NonNull TextView codeEndStart) {
    this.rootView = rootView;
    this.codeEndButtonAdd = codeEndButtonAdd;
    this.codeEndKeyword = codeEndKeyword;
    this.codeEndStart = codeEndStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCodeEndBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // returned view is detached and its root layout_ attributes are not applied until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCodeEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because inflating with attach set returns the parent
    // instead of the layout's own root, and bind needs that root; a non-null parent still supplies
    // layout params. When attachToParent is true, parent must be non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.content_code_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCodeEndBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.code_end_button_add;
      ImageButton codeEndButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (codeEndButtonAdd == null) {
        break missingId;
      }

      id = R.id.code_end_keyword;
      TextView codeEndKeyword = ViewBindings.findChildViewById(rootView, id);
      if (codeEndKeyword == null) {
        break missingId;
      }

      id = R.id.code_end_start;
      TextView codeEndStart = ViewBindings.findChildViewById(rootView, id);
      if (codeEndStart == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ContentCodeEndBinding((ConstraintLayout) rootView, codeEndButtonAdd,
          codeEndKeyword, codeEndStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
