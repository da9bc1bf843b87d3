/*
 * Binds the content_exlist_item_code_file layout: a ConstraintLayout with the TextView
 * code_file_name and the ImageButton code_file_operation. Both inflate overloads end in bind,
 * which finds the two views in that order and builds the binding through the private constructor.
 * If one is not found, it throws NullPointerException with the resource name of the first missing
 * view.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

/** A view-binding class corresponding to content_exlist_item_code_file.xml for a more convenient layout inflation. */
@SuppressWarnings("unused")
public final class ContentExlistItemCodeFileBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView codeFileName;
    /**
     * Typed ImageButton, so bind throws ClassCastException if the view under this ID is of another
     * class.
     */
    public final ImageButton codeFileOperation;

    private ContentExlistItemCodeFileBinding(ConstraintLayout rootView, TextView codeFileName,
            ImageButton codeFileOperation) {
        this.rootView = rootView;
        this.codeFileName = codeFileName;
        this.codeFileOperation = codeFileOperation;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentExlistItemCodeFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout parameters until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentExlistItemCodeFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_exlist_item_code_file, parent, false);
        // The root was inflated with attachToRoot false, so the binding's root is this item and
        // not the parent; a true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentExlistItemCodeFileBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its ID is then reported.
        int id;
        missingId:
        {
            // Looked up before the operation button, so if both are missing only code_file_name is
            // reported.
            id = R.id.code_file_name;
            TextView codeFileName = ViewBindings.findChildViewById(rootView, id);
            if (codeFileName == null) { break missingId; }

            id = R.id.code_file_operation;
            ImageButton codeFileOperation = ViewBindings.findChildViewById(rootView, id);
            if (codeFileOperation == null) { break missingId; }

            // The ConstraintLayout cast runs after both lookups, so a different root type fails
            // here rather than in a lookup.
            return new ContentExlistItemCodeFileBinding((ConstraintLayout) rootView, codeFileName, codeFileOperation);
        }
        // getResourceName turns the numeric ID into a readable name such as
        // "com.telviza.programmablecalculator:id/code_file_operation".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
