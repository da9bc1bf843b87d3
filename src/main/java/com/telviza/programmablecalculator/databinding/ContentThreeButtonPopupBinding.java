package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

/**
 * Wrapper class to access the inside views in a strong type way.
 **/
public final class ContentThreeButtonPopupBinding implements ViewBinding {
    /**
     * This field contains the reference of the root layout
     **/
    @NonNull
    private final LinearLayout rootView;

    /**
     * A Button with ID: R.id.content_three_button_item1
     **/
    @NonNull
    public final Button contentThreeButtonItem1;

    /**
     * A Button with ID: R.id.content_three_button_item2
     **/
    @NonNull
    public final Button contentThreeButtonItem2;

    /**
     * A Button with ID: R.id.content_three_button_item3
     **/
    @NonNull
    public final Button contentThreeButtonItem3;

    /**
     * The constructor of the class
     **/
    private ContentThreeButtonPopupBinding(@NonNull LinearLayout rootView, @NonNull Button contentThreeButtonItem1, @NonNull Button contentThreeButtonItem2, @NonNull Button contentThreeButtonItem3) {
        // Private: bind calls this only after all three buttons were found, so none of the fields
        // is null.
        this.rootView = rootView;
        this.contentThreeButtonItem1 = contentThreeButtonItem1;
        this.contentThreeButtonItem2 = contentThreeButtonItem2;
        this.contentThreeButtonItem3 = contentThreeButtonItem3;
    }

    /**
     * Returns the outmost view in this layout file, in this case it returns the root layout view.
     **/
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the view passed to bind, cast to LinearLayout rather than ConstraintLayout.
        return rootView;
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentThreeButtonPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams. Use the
        // three-argument overload when a container exists.
        return inflate(inflater, null, false);
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentThreeButtonPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false uses parent only for LayoutParams and returns this layout's root instead
        // of the parent. It is attached below when requested, so bind always gets the root.
        View root = inflater.inflate(R.layout.content_three_button_popup, parent, false);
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
    public static ContentThreeButtonPopupBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out of the block with the id of the missing view.
        int id;
        // Buttons are checked from item1 to item3, and the first missing one ends the search. If
        // item2 and item3 are both absent, only item2 is reported.
        missingId: {
            id = R.id.content_three_button_item1;
            Button contentThreeButtonItem1 = ViewBindings.findChildViewById(rootView, id);
            if (contentThreeButtonItem1 == null) {
                break missingId;
            }

            id = R.id.content_three_button_item2;
            Button contentThreeButtonItem2 = ViewBindings.findChildViewById(rootView, id);
            if (contentThreeButtonItem2 == null) {
                break missingId;
            }

            id = R.id.content_three_button_item3;
            Button contentThreeButtonItem3 = ViewBindings.findChildViewById(rootView, id);
            if (contentThreeButtonItem3 == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, even when all three
            // buttons were found.
            return new ContentThreeButtonPopupBinding((LinearLayout) rootView, contentThreeButtonItem1, contentThreeButtonItem2, contentThreeButtonItem3);
        }
        // id holds the last id tried, the one whose view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException with the full resource name; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
