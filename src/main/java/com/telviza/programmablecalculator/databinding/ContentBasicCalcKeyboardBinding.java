/*
 * Gives typed access to the basic calculator keypad: a GridLayout root whose 23 required child
 * keys bind resolves into final fields. Eleven are typed LongClickButton (digits 0 to 9 and
 * back-delete) and twelve are plain Button (clear, divide, equal, function, the parentheses,
 * minus, multiply, plus, point, sharp and workspace). The inflate overloads create the grid and
 * pass it through bind, so every instance carries all keys. The root is stored twice, as rootView
 * behind getRoot and as the public contentBasicKeyboardLayout, and both hold the same GridLayout.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;
import com.telviza.programmablecalculator.base.LongClickButton;

public final class ContentBasicCalcKeyboardBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * The digit fields basicKey0 to basicKey9 are typed LongClickButton, so the layout must declare
   * those IDs as that class or a subclass, or their assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LongClickButton basicKey0;

  @NonNull
  public final LongClickButton basicKey1;

  @NonNull
  public final LongClickButton basicKey2;

  @NonNull
  public final LongClickButton basicKey3;

  @NonNull
  public final LongClickButton basicKey4;

  @NonNull
  public final LongClickButton basicKey5;

  @NonNull
  public final LongClickButton basicKey6;

  @NonNull
  public final LongClickButton basicKey7;

  @NonNull
  public final LongClickButton basicKey8;

  @NonNull
  public final LongClickButton basicKey9;

  /**
   * Back-delete shares the LongClickButton type with the digits. Every key declared after it is a
   * plain Button.
   */
  @NonNull
  public final LongClickButton basicKeyBackDel;

  @NonNull
  public final Button basicKeyClear;

  @NonNull
  public final Button basicKeyDivide;

  @NonNull
  public final Button basicKeyEqual;

  @NonNull
  public final Button basicKeyFunction;

  @NonNull
  public final Button basicKeyLeftParen;

  @NonNull
  public final Button basicKeyMinus;

  @NonNull
  public final Button basicKeyMultiply;

  @NonNull
  public final Button basicKeyPlus;

  @NonNull
  public final Button basicKeyPoint;

  @NonNull
  public final Button basicKeyRightParen;

  @NonNull
  public final Button basicKeySharp;

  @NonNull
  public final Button basicKeyWorkspace;

  /**
   * Not a looked-up child: bind fills it with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final GridLayout contentBasicKeyboardLayout;

  /**
   * Parameters are positional, and many share a type. Swapping two arguments in the call from bind
   * would still compile but would bind the wrong key to a field.
   */
  private ContentBasicCalcKeyboardBinding(@NonNull GridLayout rootView,
      @NonNull LongClickButton basicKey0, @NonNull LongClickButton basicKey1,
      @NonNull LongClickButton basicKey2, @NonNull LongClickButton basicKey3,
      @NonNull LongClickButton basicKey4, @NonNull LongClickButton basicKey5,
      @NonNull LongClickButton basicKey6, @NonNull LongClickButton basicKey7,
      @NonNull LongClickButton basicKey8, @NonNull LongClickButton basicKey9,
      @NonNull LongClickButton basicKeyBackDel, @NonNull Button basicKeyClear,
      @NonNull Button basicKeyDivide, @NonNull Button basicKeyEqual,
      @NonNull Button basicKeyFunction, @NonNull Button basicKeyLeftParen,
      @NonNull Button basicKeyMinus, @NonNull Button basicKeyMultiply, @NonNull Button basicKeyPlus,
      @NonNull Button basicKeyPoint, @NonNull Button basicKeyRightParen,
      @NonNull Button basicKeySharp, @NonNull Button basicKeyWorkspace,
      @NonNull GridLayout contentBasicKeyboardLayout) {
    this.rootView = rootView;
    this.basicKey0 = basicKey0;
    this.basicKey1 = basicKey1;
    this.basicKey2 = basicKey2;
    this.basicKey3 = basicKey3;
    this.basicKey4 = basicKey4;
    this.basicKey5 = basicKey5;
    this.basicKey6 = basicKey6;
    this.basicKey7 = basicKey7;
    this.basicKey8 = basicKey8;
    this.basicKey9 = basicKey9;
    this.basicKeyBackDel = basicKeyBackDel;
    this.basicKeyClear = basicKeyClear;
    this.basicKeyDivide = basicKeyDivide;
    this.basicKeyEqual = basicKeyEqual;
    this.basicKeyFunction = basicKeyFunction;
    this.basicKeyLeftParen = basicKeyLeftParen;
    this.basicKeyMinus = basicKeyMinus;
    this.basicKeyMultiply = basicKeyMultiply;
    this.basicKeyPlus = basicKeyPlus;
    this.basicKeyPoint = basicKeyPoint;
    this.basicKeyRightParen = basicKeyRightParen;
    this.basicKeySharp = basicKeySharp;
    this.basicKeyWorkspace = basicKeyWorkspace;
    this.contentBasicKeyboardLayout = contentBasicKeyboardLayout;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBasicCalcKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the keypad without a parent, so the grid's layout attributes are not resolved
    // against any container and the grid stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBasicCalcKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches through the inflater. With
    // attachToParent true, addView runs on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.content_basic_calc_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBasicCalcKeyboardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    // The checks run in declaration order: digits, back-delete, then the Button keys. The first
    // null ends the block, so only one missing ID is reported even when several are absent.
    missingId: {
      // For example, if basic_key_3 and basic_key_clear are both missing, the first four lookups
      // leave id at basic_key_3 and break, and the message names basic_key_3.
      id = R.id.basic_key_0;
      LongClickButton basicKey0 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey0 == null) {
        break missingId;
      }

      id = R.id.basic_key_1;
      LongClickButton basicKey1 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey1 == null) {
        break missingId;
      }

      id = R.id.basic_key_2;
      LongClickButton basicKey2 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey2 == null) {
        break missingId;
      }

      id = R.id.basic_key_3;
      LongClickButton basicKey3 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey3 == null) {
        break missingId;
      }

      id = R.id.basic_key_4;
      LongClickButton basicKey4 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey4 == null) {
        break missingId;
      }

      id = R.id.basic_key_5;
      LongClickButton basicKey5 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey5 == null) {
        break missingId;
      }

      id = R.id.basic_key_6;
      LongClickButton basicKey6 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey6 == null) {
        break missingId;
      }

      id = R.id.basic_key_7;
      LongClickButton basicKey7 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey7 == null) {
        break missingId;
      }

      id = R.id.basic_key_8;
      LongClickButton basicKey8 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey8 == null) {
        break missingId;
      }

      // This lookup reads R.id.basic_key__9, so the layout has to declare the digit 9 key with
      // exactly that ID.
      id = R.id.basic_key__9;
      LongClickButton basicKey9 = ViewBindings.findChildViewById(rootView, id);
      if (basicKey9 == null) {
        break missingId;
      }

      id = R.id.basic_key_back_del;
      LongClickButton basicKeyBackDel = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyBackDel == null) {
        break missingId;
      }

      // From here, each lookup assigns to a plain Button field.
      id = R.id.basic_key_clear;
      Button basicKeyClear = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyClear == null) {
        break missingId;
      }

      id = R.id.basic_key_divide;
      Button basicKeyDivide = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyDivide == null) {
        break missingId;
      }

      id = R.id.basic_key_equal;
      Button basicKeyEqual = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyEqual == null) {
        break missingId;
      }

      id = R.id.basic_key_function;
      Button basicKeyFunction = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyFunction == null) {
        break missingId;
      }

      id = R.id.basic_key_left_paren;
      Button basicKeyLeftParen = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyLeftParen == null) {
        break missingId;
      }

      id = R.id.basic_key_minus;
      Button basicKeyMinus = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyMinus == null) {
        break missingId;
      }

      id = R.id.basic_key_multiply;
      Button basicKeyMultiply = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyMultiply == null) {
        break missingId;
      }

      id = R.id.basic_key_plus;
      Button basicKeyPlus = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyPlus == null) {
        break missingId;
      }

      id = R.id.basic_key_point;
      Button basicKeyPoint = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyPoint == null) {
        break missingId;
      }

      id = R.id.basic_key_right_paren;
      Button basicKeyRightParen = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyRightParen == null) {
        break missingId;
      }

      id = R.id.basic_key_sharp;
      Button basicKeySharp = ViewBindings.findChildViewById(rootView, id);
      if (basicKeySharp == null) {
        break missingId;
      }

      // This is the last child lookup. Passing it means all 23 key references are non-null.
      id = R.id.basic_key_workspace;
      Button basicKeyWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (basicKeyWorkspace == null) {
        break missingId;
      }

      // No lookup is done for the grid itself. The cast throws ClassCastException if the root is
      // not a GridLayout, before any instance is built.
      GridLayout contentBasicKeyboardLayout = (GridLayout) rootView;

      // The root is cast again and passed as the first argument, and the same object also goes in
      // last as contentBasicKeyboardLayout.
      return new ContentBasicCalcKeyboardBinding((GridLayout) rootView, basicKey0, basicKey1,
          basicKey2, basicKey3, basicKey4, basicKey5, basicKey6, basicKey7, basicKey8, basicKey9,
          basicKeyBackDel, basicKeyClear, basicKeyDivide, basicKeyEqual, basicKeyFunction,
          basicKeyLeftParen, basicKeyMinus, basicKeyMultiply, basicKeyPlus, basicKeyPoint,
          basicKeyRightParen, basicKeySharp, basicKeyWorkspace, contentBasicKeyboardLayout);
    }
    // id still holds the ID that failed its lookup. getResourceName turns it into
    // "package:id/entry" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
