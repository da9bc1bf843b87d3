/*
 * Wraps the views of the content_binary_show_window layout in typed final fields so callers can
 * reach them without lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which finish in bind, or passes an already inflated root straight to bind. bind
 * looks up every required child by ID, wraps each of the sixteen binaryShow children in its own
 * ContentBinaryShowSubWindowBinding, and hands them all to the private constructor. If a required
 * view is absent, no binding is built and bind throws instead, so a returned instance has every
 * field set.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class ContentBinaryShowWindowBinding implements ViewBinding {
  /**
   * The inflated root that getRoot exposes; after bind it is the same object as
   * contentBinaryShowLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * binaryShow1 through binaryShow16 are nested bindings. Each one is built by
   * ContentBinaryShowSubWindowBinding.bind on the child with the matching binary_show_N ID, so its
   * inner views are reached through that object rather than as fields here.
   */
  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow1;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow10;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow11;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow12;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow13;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow14;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow15;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow16;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow2;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow3;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow4;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow5;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow6;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow7;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow8;

  @NonNull
  public final ContentBinaryShowSubWindowBinding binaryShow9;

  /**
   * These three TextViews and the layouts below are plain views found by ID; unlike the binaryShow
   * fields, they carry no nested binding.
   */
  @NonNull
  public final TextView binaryShowDec;

  @NonNull
  public final TextView binaryShowHex;

  @NonNull
  public final TextView binaryShowOct;

  @NonNull
  public final GridLayout contentBinaryShowBinArray;

  @NonNull
  public final TextView contentBinaryShowBinTitle;

  @NonNull
  public final LinearLayout contentBinaryShowDecLayout;

  @NonNull
  public final LinearLayout contentBinaryShowHexLayout;

  /**
   * Holds the root itself, not a child. bind casts rootView instead of looking it up, so this
   * field and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout contentBinaryShowLayout;

  @NonNull
  public final LinearLayout contentBinaryShowOctLayout;

  @NonNull
  public final ImageButton contentBinaryShowWinClose;

  /**
   * Private so that instances come only from bind, after every argument has been found. Parameters
   * and fields are ordered by name, so binaryShow10 comes before binaryShow2.
   */
  private ContentBinaryShowWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow1,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow10,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow11,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow12,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow13,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow14,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow15,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow16,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow2,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow3,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow4,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow5,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow6,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow7,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow8,
      @NonNull ContentBinaryShowSubWindowBinding binaryShow9, @NonNull TextView binaryShowDec,
      @NonNull TextView binaryShowHex, @NonNull TextView binaryShowOct,
      @NonNull GridLayout contentBinaryShowBinArray, @NonNull TextView contentBinaryShowBinTitle,
      @NonNull LinearLayout contentBinaryShowDecLayout,
      @NonNull LinearLayout contentBinaryShowHexLayout,
      @NonNull LinearLayout contentBinaryShowLayout,
      @NonNull LinearLayout contentBinaryShowOctLayout,
      @NonNull ImageButton contentBinaryShowWinClose) {
    this.rootView = rootView;
    this.binaryShow1 = binaryShow1;
    this.binaryShow10 = binaryShow10;
    this.binaryShow11 = binaryShow11;
    this.binaryShow12 = binaryShow12;
    this.binaryShow13 = binaryShow13;
    this.binaryShow14 = binaryShow14;
    this.binaryShow15 = binaryShow15;
    this.binaryShow16 = binaryShow16;
    this.binaryShow2 = binaryShow2;
    this.binaryShow3 = binaryShow3;
    this.binaryShow4 = binaryShow4;
    this.binaryShow5 = binaryShow5;
    this.binaryShow6 = binaryShow6;
    this.binaryShow7 = binaryShow7;
    this.binaryShow8 = binaryShow8;
    this.binaryShow9 = binaryShow9;
    this.binaryShowDec = binaryShowDec;
    this.binaryShowHex = binaryShowHex;
    this.binaryShowOct = binaryShowOct;
    this.contentBinaryShowBinArray = contentBinaryShowBinArray;
    this.contentBinaryShowBinTitle = contentBinaryShowBinTitle;
    this.contentBinaryShowDecLayout = contentBinaryShowDecLayout;
    this.contentBinaryShowHexLayout = contentBinaryShowHexLayout;
    this.contentBinaryShowLayout = contentBinaryShowLayout;
    this.contentBinaryShowOctLayout = contentBinaryShowOctLayout;
    this.contentBinaryShowWinClose = contentBinaryShowWinClose;
  }

  /**
   * Returns the LinearLayout passed to the constructor; the narrowed return type lets callers use
   * it as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is detached and the caller
   * must add it to a hierarchy. Without a parent, LayoutInflater makes no LayoutParams from the
   * root's layout_ attributes.
   */
  @NonNull
  public static ContentBinaryShowWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBinaryShowWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the parent only supplies LayoutParams and
    // inflate returns the layout's own root rather than the parent. The addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.content_binary_show_window, parent, false);
    // attachToParent true needs a non-null parent; with a null parent this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The root must be a LinearLayout or the casts below throw
   * ClassCastException, and each required child must be found beneath it.
   */
  @NonNull
  public static ContentBinaryShowWindowBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out so its ID can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that on a break it still holds the ID that was not found.
      // Checks run in this fixed order and stop at the first absent view: if binary_show_10 and
      // binary_show_dec were both absent, only binary_show_10 would be reported.
      id = R.id.binary_show_1;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      View binaryShow1 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow1 == null) {
        break missingId;
      }
      // Each found child is bound at once, so any failure inside
      // ContentBinaryShowSubWindowBinding.bind happens before the later IDs here are checked.
      ContentBinaryShowSubWindowBinding binaryShow1Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow1);

      // Checked ahead of binary_show_2; the lookup order is 1, then 10 to 16, then 2 to 9.
      id = R.id.binary_show_10;
      View binaryShow10 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow10 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow10Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow10);

      id = R.id.binary_show_11;
      View binaryShow11 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow11 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow11Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow11);

      id = R.id.binary_show_12;
      View binaryShow12 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow12 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow12Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow12);

      id = R.id.binary_show_13;
      View binaryShow13 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow13 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow13Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow13);

      id = R.id.binary_show_14;
      View binaryShow14 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow14 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow14Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow14);

      id = R.id.binary_show_15;
      View binaryShow15 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow15 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow15Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow15);

      id = R.id.binary_show_16;
      View binaryShow16 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow16 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow16Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow16);

      id = R.id.binary_show_2;
      View binaryShow2 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow2 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow2Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow2);

      id = R.id.binary_show_3;
      View binaryShow3 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow3 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow3Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow3);

      id = R.id.binary_show_4;
      View binaryShow4 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow4 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow4Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow4);

      id = R.id.binary_show_5;
      View binaryShow5 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow5 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow5Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow5);

      id = R.id.binary_show_6;
      View binaryShow6 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow6 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow6Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow6);

      id = R.id.binary_show_7;
      View binaryShow7 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow7 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow7Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow7);

      id = R.id.binary_show_8;
      View binaryShow8 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow8 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow8Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow8);

      id = R.id.binary_show_9;
      View binaryShow9 = ViewBindings.findChildViewById(rootView, id);
      if (binaryShow9 == null) {
        break missingId;
      }
      ContentBinaryShowSubWindowBinding binaryShow9Binding = ContentBinaryShowSubWindowBinding.bind(binaryShow9);

      // From here on the views need no nested binding. The typed local fixes the generic return of
      // findChildViewById, so a view of another type would fail at this assignment.
      id = R.id.binary_show_dec;
      TextView binaryShowDec = ViewBindings.findChildViewById(rootView, id);
      if (binaryShowDec == null) {
        break missingId;
      }

      id = R.id.binary_show_hex;
      TextView binaryShowHex = ViewBindings.findChildViewById(rootView, id);
      if (binaryShowHex == null) {
        break missingId;
      }

      id = R.id.binary_show_oct;
      TextView binaryShowOct = ViewBindings.findChildViewById(rootView, id);
      if (binaryShowOct == null) {
        break missingId;
      }

      // Only the GridLayout itself is looked up; its children are not bound by this class.
      id = R.id.content_binary_show_bin_array;
      GridLayout contentBinaryShowBinArray = ViewBindings.findChildViewById(rootView, id);
      if (contentBinaryShowBinArray == null) {
        break missingId;
      }

      id = R.id.content_binary_show_bin_title;
      TextView contentBinaryShowBinTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentBinaryShowBinTitle == null) {
        break missingId;
      }

      id = R.id.content_binary_show_dec_layout;
      LinearLayout contentBinaryShowDecLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentBinaryShowDecLayout == null) {
        break missingId;
      }

      id = R.id.content_binary_show_hex_layout;
      LinearLayout contentBinaryShowHexLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentBinaryShowHexLayout == null) {
        break missingId;
      }

      // The outer layout is the root itself, which findChildViewById would not return, so it is
      // taken by casting rootView. No ID is set and this step never breaks.
      LinearLayout contentBinaryShowLayout = (LinearLayout) rootView;

      id = R.id.content_binary_show_oct_layout;
      LinearLayout contentBinaryShowOctLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentBinaryShowOctLayout == null) {
        break missingId;
      }

      // The last check; reaching the return below means every required view exists.
      id = R.id.content_binary_show_win_close;
      ImageButton contentBinaryShowWinClose = ViewBindings.findChildViewById(rootView, id);
      if (contentBinaryShowWinClose == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root is cast again, so getRoot and
      // contentBinaryShowLayout hold the same object.
      return new ContentBinaryShowWindowBinding((LinearLayout) rootView, binaryShow1Binding,
          binaryShow10Binding, binaryShow11Binding, binaryShow12Binding, binaryShow13Binding,
          binaryShow14Binding, binaryShow15Binding, binaryShow16Binding, binaryShow2Binding,
          binaryShow3Binding, binaryShow4Binding, binaryShow5Binding, binaryShow6Binding,
          binaryShow7Binding, binaryShow8Binding, binaryShow9Binding, binaryShowDec, binaryShowHex,
          binaryShowOct, contentBinaryShowBinArray, contentBinaryShowBinTitle,
          contentBinaryShowDecLayout, contentBinaryShowHexLayout, contentBinaryShowLayout,
          contentBinaryShowOctLayout, contentBinaryShowWinClose);
    }
    // Reached only through a break. The name has the form package:type/entry, e.g.
    // com.telviza.programmablecalculator:id/binary_show_dec.
    String missingId = rootView.getResources().getResourceName(id);
    // This is the only path out of bind without a binding; the message carries the resource name
    // so the absent ID shows in the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
