/*
 * Gives typed access to the fragment_feedback layout under a ConstraintLayout root: three EditText
 * fields for subject, content and contact email, a code-file button and a submit button. The
 * inflate overloads produce the tree and hand it to bind. bind looks the five ids up one after
 * another and stops at the first missing one, throwing a NullPointerException with its resource
 * name, so a returned binding has every field set.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button feedbackCodeFileButton;

  @NonNull
  public final EditText feedbackConnectEmail;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final EditText feedbackSubject;

  @NonNull
  public final Button feedbackSubmitButton;

  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button feedbackCodeFileButton, @NonNull EditText feedbackConnectEmail,
      @NonNull EditText feedbackContent, @NonNull EditText feedbackSubject,
      @NonNull Button feedbackSubmitButton) {
    this.rootView = rootView;
    this.feedbackCodeFileButton = feedbackCodeFileButton;
    this.feedbackConnectEmail = feedbackConnectEmail;
    this.feedbackContent = feedbackContent;
    this.feedbackSubject = feedbackSubject;
    this.feedbackSubmitButton = feedbackSubmitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container shapes the root's layout params; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps a single attach point, the addView below, so the
    // root is never added to parent twice.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is absent.
    int id;
    // The lookup order is code-file button, email, content, subject, submit; a tree missing both
    // feedback_subject and feedback_submit_button therefore reports feedback_subject, and the
    // submit button is never searched.
    missingId: {
      id = R.id.feedback_code_file_button;
      Button feedbackCodeFileButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCodeFileButton == null) {
        break missingId;
      }

      id = R.id.feedback_connect_email;
      EditText feedbackConnectEmail = ViewBindings.findChildViewById(rootView, id);
      if (feedbackConnectEmail == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      EditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedback_subject;
      EditText feedbackSubject = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubject == null) {
        break missingId;
      }

      id = R.id.feedback_submit_button;
      Button feedbackSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmitButton == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException for any other root type, after all
      // five lookups have passed.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, feedbackCodeFileButton,
          feedbackConnectEmail, feedbackContent, feedbackSubject, feedbackSubmitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
