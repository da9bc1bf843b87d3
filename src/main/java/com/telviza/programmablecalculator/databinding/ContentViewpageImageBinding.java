/*
 * Wraps the content_viewpage_image layout, a ConstraintLayout root with a single ImageView.
 * inflate creates the tree and delegates to bind. bind fetches the image by id and returns a
 * binding holding it, or throws a NullPointerException naming viewpage_image when no such view
 * lies under the root.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentViewpageImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewpageImage;

  private ContentViewpageImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewpageImage) {
    this.rootView = rootView;
    this.viewpageImage = viewpageImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentViewpageImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentViewpageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; the explicit addView below attaches it
    // only when asked, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.content_viewpage_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentViewpageImageBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the view if it is absent.
    int id;
    missingId: {
      id = R.id.viewpage_image;
      ImageView viewpageImage = ViewBindings.findChildViewById(rootView, id);
      if (viewpageImage == null) {
        break missingId;
      }

      // Only the root's type is checked here, by cast: a root that is not a ConstraintLayout
      // raises ClassCastException instead of the missing-view error.
      return new ContentViewpageImageBinding((ConstraintLayout) rootView, viewpageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
