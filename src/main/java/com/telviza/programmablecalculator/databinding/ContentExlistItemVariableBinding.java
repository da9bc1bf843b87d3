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

/**
 * Wrapper class to access the inside views in a strong type way.
 **/
public final class ContentExlistItemVariableBinding implements ViewBinding {
    /**
     * This field contains the reference of the root layout
     **/
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A View with ID: R.id.variable_item_equal
     **/
    @NonNull
    public final TextView variableItemEqual;

    /**
     * A ImageButton with ID: R.id.variable_item_export
     **/
    @NonNull
    public final ImageButton variableItemExport;

    /**
     * A View with ID: R.id.variable_item_name
     **/
    @NonNull
    public final TextView variableItemName;

    /**
     * A View with ID: R.id.variable_item_name_button_layout
     **/
    @NonNull
    public final ConstraintLayout variableItemNameButtonLayout;

    /**
     * A ImageButton with ID: R.id.variable_item_plot
     **/
    @NonNull
    public final ImageButton variableItemPlot;

    /**
     * A ImageButton with ID: R.id.variable_item_save
     **/
    @NonNull
    public final ImageButton variableItemSave;

    /**
     * A View with ID: R.id.variable_item_value
     **/
    @NonNull
    public final TextView variableItemValue;

    /**
     * A View with ID: R.id.variable_item_value_layout
     **/
    @NonNull
    public final ConstraintLayout variableItemValueLayout;

    /**
     * The constructor of the class
     **/
    private ContentExlistItemVariableBinding(@NonNull ConstraintLayout rootView, @NonNull TextView variableItemEqual, @NonNull ImageButton variableItemExport, @NonNull TextView variableItemName, @NonNull ConstraintLayout variableItemNameButtonLayout, @NonNull ImageButton variableItemPlot, @NonNull ImageButton variableItemSave, @NonNull TextView variableItemValue, @NonNull ConstraintLayout variableItemValueLayout) {
        // Private: only bind creates an instance, and only after all eight views were found, so
        // none of these fields is ever null.
        this.rootView = rootView;
        this.variableItemEqual = variableItemEqual;
        this.variableItemExport = variableItemExport;
        this.variableItemName = variableItemName;
        this.variableItemNameButtonLayout = variableItemNameButtonLayout;
        this.variableItemPlot = variableItemPlot;
        this.variableItemSave = variableItemSave;
        this.variableItemValue = variableItemValue;
        this.variableItemValueLayout = variableItemValueLayout;
    }

    /**
     * Returns the outmost view in this layout file, in this case it returns the root layout view.
     **/
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind, typed as the ConstraintLayout it was cast
        // to there.
        return rootView;
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentExlistItemVariableBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams. Callers that will
        // place the view in a container should use the overload that takes the parent.
        return inflate(inflater, null, false);
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentExlistItemVariableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply LayoutParams for the root. The view is attached
        // by hand below because inflating with true would return the parent, not this layout's
        // root, and bind needs the root.
        View root = inflater.inflate(R.layout.content_exlist_item_variable, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * The static method to bind the view to the view binding class
     **/
    @NonNull
    public static ContentExlistItemVariableBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out of the block with the id of the missing view.
        int id;
        // Lookups run in field order. When several views are absent, only the first missing one is
        // reported.
        missingId: {
            id = R.id.variable_item_equal;
            TextView variableItemEqual = ViewBindings.findChildViewById(rootView, id);
            if (variableItemEqual == null) {
                break missingId;
            }

            id = R.id.variable_item_export;
            ImageButton variableItemExport = ViewBindings.findChildViewById(rootView, id);
            if (variableItemExport == null) {
                break missingId;
            }

            id = R.id.variable_item_name;
            TextView variableItemName = ViewBindings.findChildViewById(rootView, id);
            if (variableItemName == null) {
                break missingId;
            }

            id = R.id.variable_item_name_button_layout;
            ConstraintLayout variableItemNameButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (variableItemNameButtonLayout == null) {
                break missingId;
            }

            id = R.id.variable_item_plot;
            ImageButton variableItemPlot = ViewBindings.findChildViewById(rootView, id);
            if (variableItemPlot == null) {
                break missingId;
            }

            id = R.id.variable_item_save;
            ImageButton variableItemSave = ViewBindings.findChildViewById(rootView, id);
            if (variableItemSave == null) {
                break missingId;
            }

            id = R.id.variable_item_value;
            TextView variableItemValue = ViewBindings.findChildViewById(rootView, id);
            if (variableItemValue == null) {
                break missingId;
            }

            id = R.id.variable_item_value_layout;
            ConstraintLayout variableItemValueLayout = ViewBindings.findChildViewById(rootView, id);
            if (variableItemValueLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when
            // every child was found.
            return new ContentExlistItemVariableBinding((ConstraintLayout) rootView, variableItemEqual, variableItemExport, variableItemName, variableItemNameButtonLayout, variableItemPlot, variableItemSave, variableItemValue, variableItemValueLayout);
        }
        // id still holds the value set just before the failed lookup, so it names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying its full resource name;
        // bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
