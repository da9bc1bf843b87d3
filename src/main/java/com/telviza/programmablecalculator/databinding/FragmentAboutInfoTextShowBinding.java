/*
 * Binds the fragment_about_info_text_show layout, whose ConstraintLayout root holds one TextView.
 * The inflate overloads create the tree and pass its root to bind. bind returns a binding wrapping
 * that text view, or throws if the view with id about_info_text_show is absent.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class FragmentAboutInfoTextShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutInfoTextShow;

  private FragmentAboutInfoTextShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutInfoTextShow) {
    this.rootView = rootView;
    this.aboutInfoTextShow = aboutInfoTextShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutInfoTextShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutInfoTextShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching happens below
    // through addView, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_about_info_text_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutInfoTextShowBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the view if it is absent.
    int id;
    missingId: {
      id = R.id.about_info_text_show;
      TextView aboutInfoTextShow = ViewBindings.findChildViewById(rootView, id);
      if (aboutInfoTextShow == null) {
        break missingId;
      }

      return new FragmentAboutInfoTextShowBinding((ConstraintLayout) rootView, aboutInfoTextShow);
    }
    // The failure path turns the numeric id into its resource name so the NullPointerException
    // message says which layout entry was not found rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
