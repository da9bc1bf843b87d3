/*
 * Binds the content_exlist_item_function layout: a ConstraintLayout holding the TextViews
 * function_description and function_syntax and the ImageButton function_export. The inflate
 * overloads create the tree and hand it to bind, which checks the description, the export button
 * and the syntax in that order. It builds the binding only when all three exist, and otherwise
 * throws NullPointerException naming the first one missing.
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

/** A view-binding class corresponding to content_exlist_item_function.xml for a more convenient layout inflation. */
@SuppressWarnings("unused")
public final class ContentExlistItemFunctionBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView functionDescription;
    /**
     * The only child that is not a TextView; a view of another class under function_export makes
     * bind throw ClassCastException.
     */
    public final ImageButton functionExport;
    public final TextView functionSyntax;

    private ContentExlistItemFunctionBinding(ConstraintLayout rootView, TextView functionDescription,
            ImageButton functionExport, TextView functionSyntax) {
        this.rootView = rootView;
        this.functionDescription = functionDescription;
        this.functionExport = functionExport;
        this.functionSyntax = functionSyntax;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentExlistItemFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the root has no container layout
        // parameters until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentExlistItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attachToRoot true would make the inflater
        // return the parent instead of this item.
        View root = inflater.inflate(R.layout.content_exlist_item_function, parent, false);
        // A true attachToParent needs a non-null parent, because the root is added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentExlistItemFunctionBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its ID is then reported.
        int id;
        missingId:
        {
            // Order matters only for errors: if the description and syntax views are both missing,
            // only function_description is reported.
            id = R.id.function_description;
            TextView functionDescription = ViewBindings.findChildViewById(rootView, id);
            if (functionDescription == null) { break missingId; }

            id = R.id.function_export;
            ImageButton functionExport = ViewBindings.findChildViewById(rootView, id);
            if (functionExport == null) { break missingId; }

            id = R.id.function_syntax;
            TextView functionSyntax = ViewBindings.findChildViewById(rootView, id);
            if (functionSyntax == null) { break missingId; }

            // The two TextView arguments share a type, so swapping them would still compile but
            // fill the wrong fields; keep the constructor's order of description, export, syntax.
            return new ContentExlistItemFunctionBinding((ConstraintLayout) rootView, functionDescription, functionExport,
                functionSyntax);
        }
        // For example, a missing export button yields
        // "com.telviza.programmablecalculator:id/function_export".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps bind's @NonNull result, so every field of a returned binding is set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
