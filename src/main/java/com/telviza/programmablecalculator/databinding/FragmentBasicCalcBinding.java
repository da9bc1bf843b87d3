/*
 * Holds typed references to the basic calculator screen under a LinearLayout root: an input
 * EditText, an info TextView, two full-screen ImageButtons, two RadioGroups, five radio buttons
 * named for decimal, binary, octal and hexadecimal, and a nested keyboard binding. Callers inflate
 * fragment_basic_calc through an inflate overload or pass an existing tree to bind. bind checks
 * twelve ids one after another and converts the keyboard view into its own binding along the way.
 * It throws a NullPointerException naming the first id it cannot find.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class FragmentBasicCalcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton basicCalcBinConvert;

  @NonNull
  public final RadioGroup basicCalcDataConvertGroup;

  @NonNull
  public final RadioButton basicCalcDecConvert;

  @NonNull
  public final RadioButton basicCalcHexConvert;

  @NonNull
  public final TextView basicCalcInfoTextview;

  @NonNull
  public final RadioGroup basicCalcInputConvertGroup;

  @NonNull
  public final RadioButton basicCalcInputDecConvert;

  @NonNull
  public final ImageButton basicCalcInputFullScreen;

  @NonNull
  public final EditText basicCalcInputText;

  /**
   * Unlike the other fields this is not a view but a binding for the keyboard subtree, built in
   * bind from the view found under basic_calc_keyboard.
   */
  @NonNull
  public final ContentBasicCalcKeyboardBinding basicCalcKeyboard;

  @NonNull
  public final RadioButton basicCalcOctConvert;

  @NonNull
  public final ImageButton basicCalcTextInfoFullScreen;

  /**
   * Private, so bind is the only way to get an instance, which is what ensures every field was
   * checked non-null before construction.
   */
  private FragmentBasicCalcBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton basicCalcBinConvert, @NonNull RadioGroup basicCalcDataConvertGroup,
      @NonNull RadioButton basicCalcDecConvert, @NonNull RadioButton basicCalcHexConvert,
      @NonNull TextView basicCalcInfoTextview, @NonNull RadioGroup basicCalcInputConvertGroup,
      @NonNull RadioButton basicCalcInputDecConvert, @NonNull ImageButton basicCalcInputFullScreen,
      @NonNull EditText basicCalcInputText, @NonNull ContentBasicCalcKeyboardBinding basicCalcKeyboard,
      @NonNull RadioButton basicCalcOctConvert,
      @NonNull ImageButton basicCalcTextInfoFullScreen) {
    this.rootView = rootView;
    this.basicCalcBinConvert = basicCalcBinConvert;
    this.basicCalcDataConvertGroup = basicCalcDataConvertGroup;
    this.basicCalcDecConvert = basicCalcDecConvert;
    this.basicCalcHexConvert = basicCalcHexConvert;
    this.basicCalcInfoTextview = basicCalcInfoTextview;
    this.basicCalcInputConvertGroup = basicCalcInputConvertGroup;
    this.basicCalcInputDecConvert = basicCalcInputDecConvert;
    this.basicCalcInputFullScreen = basicCalcInputFullScreen;
    this.basicCalcInputText = basicCalcInputText;
    this.basicCalcKeyboard = basicCalcKeyboard;
    this.basicCalcOctConvert = basicCalcOctConvert;
    this.basicCalcTextInfoFullScreen = basicCalcTextInfoFullScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; the tree is added to parent afterwards,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_basic_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicCalcBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is absent.
    int id;
    // Lookups follow the order below, so when several ids are missing the message names the
    // earliest; a tree lacking both basic_calc_hex_convert and basic_calc_oct_convert reports the
    // hex button.
    missingId: {
      id = R.id.basic_calc_bin_convert;
      RadioButton basicCalcBinConvert = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcBinConvert == null) {
        break missingId;
      }

      id = R.id.basic_calc_data_convert_group;
      RadioGroup basicCalcDataConvertGroup = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcDataConvertGroup == null) {
        break missingId;
      }

      id = R.id.basic_calc_dec_convert;
      RadioButton basicCalcDecConvert = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcDecConvert == null) {
        break missingId;
      }

      id = R.id.basic_calc_hex_convert;
      RadioButton basicCalcHexConvert = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcHexConvert == null) {
        break missingId;
      }

      id = R.id.basic_calc_info_textview;
      TextView basicCalcInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcInfoTextview == null) {
        break missingId;
      }

      id = R.id.basic_calc_input_convert_group;
      RadioGroup basicCalcInputConvertGroup = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcInputConvertGroup == null) {
        break missingId;
      }

      // bind checks only that each id exists somewhere under the root; it does not check that the
      // radio buttons sit inside either RadioGroup.
      id = R.id.basic_calc_input_dec_convert;
      RadioButton basicCalcInputDecConvert = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcInputDecConvert == null) {
        break missingId;
      }

      id = R.id.basic_calc_input_full_screen;
      ImageButton basicCalcInputFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcInputFullScreen == null) {
        break missingId;
      }

      id = R.id.basic_calc_input_text;
      EditText basicCalcInputText = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcInputText == null) {
        break missingId;
      }

      id = R.id.basic_calc_keyboard;
      // The keyboard is fetched as a plain View because only its own id is checked here; its inner
      // views are left to the nested bind call below.
      View basicCalcKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcKeyboard == null) {
        break missingId;
      }
      // The nested bind runs before the oct button and the text-info button are looked up, so
      // whatever that call does with an incomplete keyboard happens before those two ids are
      // checked; its result, not the raw view, goes to the constructor.
      ContentBasicCalcKeyboardBinding binding_basicCalcKeyboard = ContentBasicCalcKeyboardBinding.bind(basicCalcKeyboard);

      id = R.id.basic_calc_oct_convert;
      RadioButton basicCalcOctConvert = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcOctConvert == null) {
        break missingId;
      }

      id = R.id.basic_calc_text_info_full_screen;
      ImageButton basicCalcTextInfoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (basicCalcTextInfoFullScreen == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with another root type throws
      // ClassCastException only after every child lookup, including the nested keyboard bind, has
      // succeeded.
      return new FragmentBasicCalcBinding((LinearLayout) rootView, basicCalcBinConvert,
          basicCalcDataConvertGroup, basicCalcDecConvert, basicCalcHexConvert,
          basicCalcInfoTextview, basicCalcInputConvertGroup, basicCalcInputDecConvert,
          basicCalcInputFullScreen, basicCalcInputText, binding_basicCalcKeyboard,
          basicCalcOctConvert, basicCalcTextInfoFullScreen);
    }
    // Reached only through break, with id holding the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
