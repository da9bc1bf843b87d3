/*
 * Binds the content_var_detail_list layout, a LinearLayout holding a RecyclerView, an ImageView
 * and a title TextView, so callers use typed fields instead of repeated id lookups. Both inflate
 * overloads end in bind. bind looks the three children up in the fixed order list, back, title. It
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentVarDetailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView varDetailList;

  @NonNull
  public final ImageView varDetailListBack;

  @NonNull
  public final TextView varDetailListTitle;

  private ContentVarDetailListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView varDetailList, @NonNull ImageView varDetailListBack,
      @NonNull TextView varDetailListTitle) {
    this.rootView = rootView;
    this.varDetailList = varDetailList;
    this.varDetailListBack = varDetailListBack;
    this.varDetailListTitle = varDetailListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVarDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container, so the
    // caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVarDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_var_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVarDetailListBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is absent.
    int id;
    missingId: {
      id = R.id.var_detail_list;
      RecyclerView varDetailList = ViewBindings.findChildViewById(rootView, id);
      if (varDetailList == null) {
        break missingId;
      }

      id = R.id.var_detail_list_back;
      ImageView varDetailListBack = ViewBindings.findChildViewById(rootView, id);
      if (varDetailListBack == null) {
        break missingId;
      }

      id = R.id.var_detail_list_title;
      TextView varDetailListTitle = ViewBindings.findChildViewById(rootView, id);
      if (varDetailListTitle == null) {
        break missingId;
      }

      return new ContentVarDetailListBinding((LinearLayout) rootView, varDetailList,
          varDetailListBack, varDetailListTitle);
    }
    // getResourceName turns the int left in id into its full resource name; if, say, the list and
    // back image exist but the title does not, id still holds var_detail_list_title when the block
    // is left, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
