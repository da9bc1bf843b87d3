/*
 * Inflates the video-view layout and binds its root LinearLayout and single VideoView to final
 * fields. inflate hands the new tree to bind, which returns the binding when the VideoView is
 * present and otherwise throws NullPointerException naming its id.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class FragmentVideoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoView fragmentPageVideoView;

  private FragmentVideoViewBinding(@NonNull LinearLayout rootView,
      @NonNull VideoView fragmentPageVideoView) {
    this.rootView = rootView;
    this.fragmentPageVideoView = fragmentPageVideoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root is added to it depends on
    // attachToParent.
    View root = inflater.inflate(R.layout.fragment_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.fragment_page_video_view;
      VideoView fragmentPageVideoView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPageVideoView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new FragmentVideoViewBinding((LinearLayout) rootView, fragmentPageVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
