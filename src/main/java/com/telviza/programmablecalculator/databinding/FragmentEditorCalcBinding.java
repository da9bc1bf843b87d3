/*
 * Binds the editor calculator screen: a LinearLayout root holding the RecyclerView
 * code_block_list, an info TextView and a keyboard subtree wrapped in its own
 * ContentEditorCalcKeyboardBinding. The inflate overloads create the tree from
 * fragment_editor_calc and call bind. bind resolves the three ids in order and builds the nested
 * keyboard binding from the third. It throws naming the first id it cannot find.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class FragmentEditorCalcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView codeBlockList;

  @NonNull
  public final TextView editorCalcInfo;

  /**
   * A nested binding rather than a view; the keyboard's own views are reached through it instead
   * of being looked up on the root.
   */
  @NonNull
  public final ContentEditorCalcKeyboardBinding editorCalcKeyboard;

  private FragmentEditorCalcBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView codeBlockList, @NonNull TextView editorCalcInfo,
      @NonNull ContentEditorCalcKeyboardBinding editorCalcKeyboard) {
    this.rootView = rootView;
    this.codeBlockList = codeBlockList;
    this.editorCalcInfo = editorCalcInfo;
    this.editorCalcKeyboard = editorCalcKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attaching is handled just below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_editor_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorCalcBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is absent.
    int id;
    missingId: {
      id = R.id.code_block_list;
      RecyclerView codeBlockList = ViewBindings.findChildViewById(rootView, id);
      if (codeBlockList == null) {
        break missingId;
      }

      id = R.id.editor_calc_info;
      TextView editorCalcInfo = ViewBindings.findChildViewById(rootView, id);
      if (editorCalcInfo == null) {
        break missingId;
      }

      id = R.id.editor_calc_keyboard;
      View editorCalcKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (editorCalcKeyboard == null) {
        break missingId;
      }
      // Runs only after the list and info text were found, so a tree missing either never reaches
      // the nested keyboard binding.
      ContentEditorCalcKeyboardBinding binding_editorCalcKeyboard = ContentEditorCalcKeyboardBinding.bind(editorCalcKeyboard);

      return new FragmentEditorCalcBinding((LinearLayout) rootView, codeBlockList, editorCalcInfo,
          binding_editorCalcKeyboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
