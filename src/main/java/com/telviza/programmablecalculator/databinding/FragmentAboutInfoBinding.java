/*
 * Exposes the three text views of the fragment_about_info layout, an agreement text, a privacy
 * policy text and a general info text, all under a ConstraintLayout root. Both inflate overloads
 * finish in bind, so inflating and binding happen together. bind can also wrap a tree that was
 * inflated elsewhere, as long as all three ids are present beneath it.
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

public final class FragmentAboutInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutInfoAgreementText;

  @NonNull
  public final TextView aboutInfoPrivacyPolicyText;

  @NonNull
  public final TextView aboutInfoText;

  private FragmentAboutInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutInfoAgreementText, @NonNull TextView aboutInfoPrivacyPolicyText,
      @NonNull TextView aboutInfoText) {
    this.rootView = rootView;
    this.aboutInfoAgreementText = aboutInfoAgreementText;
    this.aboutInfoPrivacyPolicyText = aboutInfoPrivacyPolicyText;
    this.aboutInfoText = aboutInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the returned root is detached and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutInfoBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is absent.
    int id;
    // Lookups run agreement, privacy policy, then info text; if several are missing only the first
    // in this order is reported, so a layout lacking both the privacy and info texts names
    // about_info_privacy_policy_text.
    missingId: {
      id = R.id.about_info_agreement_text;
      TextView aboutInfoAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (aboutInfoAgreementText == null) {
        break missingId;
      }

      id = R.id.about_info_privacy_policy_text;
      TextView aboutInfoPrivacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (aboutInfoPrivacyPolicyText == null) {
        break missingId;
      }

      id = R.id.about_info_text;
      TextView aboutInfoText = ViewBindings.findChildViewById(rootView, id);
      if (aboutInfoText == null) {
        break missingId;
      }

      return new FragmentAboutInfoBinding((ConstraintLayout) rootView, aboutInfoAgreementText,
          aboutInfoPrivacyPolicyText, aboutInfoText);
    }
    // id still holds the value set just before the failed lookup, which is why it is assigned
    // ahead of each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
