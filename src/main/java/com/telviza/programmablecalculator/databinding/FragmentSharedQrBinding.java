/*
 * Inflates the shared-QR layout and exposes its root ConstraintLayout, two ImageViews and two
 * TextViews as final fields. inflate builds the view tree and hands it to bind, and bind also
 * accepts a tree inflated elsewhere. bind checks the four views in declaration order and throws
 * with the resource name of the first one absent. The fields are set once in the private
 * constructor, so a binding either holds all four views or is never created.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class FragmentSharedQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editorCodeSharedAppImage;

  @NonNull
  public final ImageView editorCodeSharedQrImage;

  @NonNull
  public final TextView editorCodeSharedTitle;

  @NonNull
  public final TextView editorCodeSharedTitle3;

  private FragmentSharedQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editorCodeSharedAppImage, @NonNull ImageView editorCodeSharedQrImage,
      @NonNull TextView editorCodeSharedTitle, @NonNull TextView editorCodeSharedTitle3) {
    this.rootView = rootView;
    this.editorCodeSharedAppImage = editorCodeSharedAppImage;
    this.editorCodeSharedQrImage = editorCodeSharedQrImage;
    this.editorCodeSharedTitle = editorCodeSharedTitle;
    this.editorCodeSharedTitle3 = editorCodeSharedTitle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false, so the
   * returned root is detached.
   */
  @NonNull
  public static FragmentSharedQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shared_qr, parent, false);
    // Attaching is done here with addView rather than by the inflater; in both cases bind runs on
    // the same root view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run app image, QR image, title, then title3; when several are absent, only the first
    // one in that order is reported.
    missingId: {
      id = R.id.editor_code_shared_app_image;
      ImageView editorCodeSharedAppImage = ViewBindings.findChildViewById(rootView, id);
      if (editorCodeSharedAppImage == null) {
        break missingId;
      }

      id = R.id.editor_code_shared_qr_image;
      ImageView editorCodeSharedQrImage = ViewBindings.findChildViewById(rootView, id);
      if (editorCodeSharedQrImage == null) {
        break missingId;
      }

      id = R.id.editor_code_shared_title;
      TextView editorCodeSharedTitle = ViewBindings.findChildViewById(rootView, id);
      if (editorCodeSharedTitle == null) {
        break missingId;
      }

      id = R.id.editor_code_shared_title3;
      TextView editorCodeSharedTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (editorCodeSharedTitle3 == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSharedQrBinding((ConstraintLayout) rootView, editorCodeSharedAppImage,
          editorCodeSharedQrImage, editorCodeSharedTitle, editorCodeSharedTitle3);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
