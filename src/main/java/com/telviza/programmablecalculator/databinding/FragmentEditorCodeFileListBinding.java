/*
 * Binds the fragment_editor_code_file_list layout, whose RelativeLayout root contains one
 * ExpandableListView, code_file_list. inflate builds the tree and calls bind. bind returns a
 * binding holding the list, or throws a NullPointerException carrying the resource name of
 * code_file_list when it is absent.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class FragmentEditorCodeFileListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView codeFileList;

  private FragmentEditorCodeFileListBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView codeFileList) {
    this.rootView = rootView;
    this.codeFileList = codeFileList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorCodeFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorCodeFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is requested, because attaching is done
    // separately below with addView on the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_editor_code_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorCodeFileListBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the view if it is absent.
    int id;
    missingId: {
      id = R.id.code_file_list;
      ExpandableListView codeFileList = ViewBindings.findChildViewById(rootView, id);
      if (codeFileList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even though
      // the list itself was found.
      return new FragmentEditorCodeFileListBinding((RelativeLayout) rootView, codeFileList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
