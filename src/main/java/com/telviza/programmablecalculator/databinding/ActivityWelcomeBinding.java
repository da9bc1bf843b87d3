/*
 * Builds the welcome screen's view tree from R.layout.activity_welcome, whose root is a
 * LinearLayout. bind looks up the agreement checkbox, the two agreement texts, the layout that
 * holds them and the enter button by id. inflate creates the tree and hands its root to bind. The
 * tests accept the agreement through these same ids, ticking the checkbox and then clicking the
 * enter button.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

/**
 * Holds the agreement views of R.layout.activity_welcome; all five must exist for bind to succeed.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox userAgreementCheckbox;

  @NonNull
  public final TextView userAgreementText;

  @NonNull
  public final LinearLayout userAgreementTextLayout;

  @NonNull
  public final Button userAgreementWinEnter;

  @NonNull
  public final TextView userPrivacyAgreementText;

  private ActivityWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox userAgreementCheckbox, @NonNull TextView userAgreementText,
      @NonNull LinearLayout userAgreementTextLayout, @NonNull Button userAgreementWinEnter,
      @NonNull TextView userPrivacyAgreementText) {
    this.rootView = rootView;
    this.userAgreementCheckbox = userAgreementCheckbox;
    this.userAgreementText = userAgreementText;
    this.userAgreementTextLayout = userAgreementTextLayout;
    this.userAgreementWinEnter = userAgreementWinEnter;
    this.userPrivacyAgreementText = userPrivacyAgreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only lends layout params. The explicit
    // addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in a fixed order, each first storing its id. A null result breaks out of
    // this labeled block, with id naming that view. For example, if the text layout is missing,
    // the checkbox and the agreement text are found, id ends as user_agreement_text_layout, and
    // the button is never looked up.
    missingId: {
      id = R.id.user_agreement_checkbox;
      CheckBox userAgreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementCheckbox == null) {
        break missingId;
      }

      id = R.id.user_agreement_text;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      id = R.id.user_agreement_text_layout;
      LinearLayout userAgreementTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTextLayout == null) {
        break missingId;
      }

      id = R.id.user_agreement_win_enter;
      Button userAgreementWinEnter = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementWinEnter == null) {
        break missingId;
      }

      id = R.id.user_privacy_agreement_text;
      TextView userPrivacyAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyAgreementText == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ActivityWelcomeBinding((LinearLayout) rootView, userAgreementCheckbox,
          userAgreementText, userAgreementTextLayout, userAgreementWinEnter,
          userPrivacyAgreementText);
    }
    // The error is a NullPointerException whose message carries the resource name. If the enter
    // button is missing, for example, the name ends in id/user_agreement_win_enter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
