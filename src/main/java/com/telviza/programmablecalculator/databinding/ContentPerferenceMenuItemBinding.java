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

/**
 * Wrapper class to access the inside views in a strong type way.
 **/
public final class ContentPerferenceMenuItemBinding implements ViewBinding {
    /**
     * This field contains the reference of the root layout
     **/
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A TextView with ID: R.id.basic_preference_item_name
     **/
    @NonNull
    public final TextView basicPreferenceItemName;

    /**
     * The constructor of the class
     **/
    private ContentPerferenceMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView basicPreferenceItemName) {
        // Private: bind calls this only once the name view was found, so it is never null.
        this.rootView = rootView;
        this.basicPreferenceItemName = basicPreferenceItemName;
    }

    /**
     * Returns the outmost view in this layout file, in this case it returns the root layout view.
     **/
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, as a ConstraintLayout.
        return rootView;
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentPerferenceMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no LayoutParams come from the root's layout_ attributes. Use the other
        // overload when the container is known.
        return inflate(inflater, null, false);
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentPerferenceMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false takes LayoutParams from parent and returns this layout's root instead of
        // the parent. Attaching is done below only when asked.
        View root = inflater.inflate(R.layout.content_perference_menu_item, parent, false);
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
    public static ContentPerferenceMenuItemBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out of the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.basic_preference_item_name;
            TextView basicPreferenceItemName = ViewBindings.findChildViewById(rootView, id);
            if (basicPreferenceItemName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ContentPerferenceMenuItemBinding((ConstraintLayout) rootView, basicPreferenceItemName);
        }
        // id is the one whose lookup failed. It is resolved to a full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
