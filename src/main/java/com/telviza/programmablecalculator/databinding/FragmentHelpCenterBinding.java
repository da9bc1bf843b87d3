/*
 * Inflates the help-center layout and ties its root LinearLayout and three RecyclerViews to final
 * fields, so callers reach them without their own id lookups. Both inflate overloads end in bind,
 * which looks up each required view in turn and then either builds the binding through the private
 * constructor or throws, naming the first missing id.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class FragmentHelpCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView helpCenterOther;

  @NonNull
  public final RecyclerView helpCenterQuestionList;

  @NonNull
  public final RecyclerView helpCenterTutorialList;

  private FragmentHelpCenterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView helpCenterOther, @NonNull RecyclerView helpCenterQuestionList,
      @NonNull RecyclerView helpCenterTutorialList) {
    this.rootView = rootView;
    this.helpCenterOther = helpCenterOther;
    this.helpCenterQuestionList = helpCenterQuestionList;
    this.helpCenterTutorialList = helpCenterTutorialList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching, so the root's own layout
   * params are not resolved against any parent.
   */
  @NonNull
  public static FragmentHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent, while
    // attaching is left to the attachToParent check below.
    View root = inflater.inflate(R.layout.fragment_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is assigned before each lookup, it always holds the id that failed at the break;
    // for example, if only the question list is absent, id is R.id.help_center_question_list when
    // the block is left.
    missingId: {
      id = R.id.help_center_other;
      RecyclerView helpCenterOther = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterOther == null) {
        break missingId;
      }

      id = R.id.help_center_question_list;
      RecyclerView helpCenterQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterQuestionList == null) {
        break missingId;
      }

      id = R.id.help_center_tutorial_list;
      RecyclerView helpCenterTutorialList = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterTutorialList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; with any other root type this
      // line throws ClassCastException.
      return new FragmentHelpCenterBinding((LinearLayout) rootView, helpCenterOther,
          helpCenterQuestionList, helpCenterTutorialList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
