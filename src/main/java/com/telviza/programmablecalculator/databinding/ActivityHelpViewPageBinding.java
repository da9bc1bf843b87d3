/*
 * Builds the help screen's view tree from R.layout.activity_help_view_page and keeps typed
 * references to its back button and ViewPager2. The inflate overloads create the tree and pass its
 * root to bind. bind looks the two children up by id and stores them with the root. Callers may
 * also call bind directly on a tree they already inflated. A missing child makes bind throw, so it
 * never returns a half-filled binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.telviza.programmablecalculator.R;

/**
 * Holds the back button and the page pager of R.layout.activity_help_view_page.
 */
public final class ActivityHelpViewPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton helpBackButton;

  @NonNull
  public final ViewPager2 helpViewpager;

  private ActivityHelpViewPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton helpBackButton, @NonNull ViewPager2 helpViewpager) {
    this.rootView = rootView;
    this.helpBackButton = helpBackButton;
    this.helpViewpager = helpViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the parent only supplies layout params. Attaching
    // is done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_help_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpViewPageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. When a lookup fails and breaks out of this block, id
    // still names the view that was not found, and the error below reports that one.
    missingId: {
      id = R.id.help_back_button;
      ImageButton helpBackButton = ViewBindings.findChildViewById(rootView, id);
      if (helpBackButton == null) {
        break missingId;
      }

      id = R.id.help_viewpager;
      ViewPager2 helpViewpager = ViewBindings.findChildViewById(rootView, id);
      if (helpViewpager == null) {
        break missingId;
      }

      // Reached only when both children were found. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ActivityHelpViewPageBinding((ConstraintLayout) rootView, helpBackButton,
          helpViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
