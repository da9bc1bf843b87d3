package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

/**
 * Wrapper class to access the inside views in a strong type way.
 **/
public final class ContentExlistNormalBinding implements ViewBinding {
    /**
     * This field contains the reference of the root layout
     **/
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A ExpandableListView with ID: R.id.normal_exlist
     **/
    @NonNull
    public final ExpandableListView normalExlist;

    /**
     * The constructor of the class
     **/
    private ContentExlistNormalBinding(@NonNull RelativeLayout rootView, @NonNull ExpandableListView normalExlist) {
        // Private: bind calls this only once the list was found, so normalExlist is never null.
        this.rootView = rootView;
        this.normalExlist = normalExlist;
    }

    /**
     * Returns the outmost view in this layout file, in this case it returns the root layout view.
     **/
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the same view given to bind, as a RelativeLayout.
        return rootView;
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentExlistNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from its layout_ attributes.
        return inflate(inflater, null, false);
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentExlistNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the parent's LayoutParams while returning this layout's root instead
        // of the parent. The root is attached below when asked.
        View root = inflater.inflate(R.layout.content_exlist_normal, parent, false);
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
    public static ContentExlistNormalBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out of the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.normal_exlist;
            ExpandableListView normalExlist = ViewBindings.findChildViewById(rootView, id);
            if (normalExlist == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new ContentExlistNormalBinding((RelativeLayout) rootView, normalExlist);
        }
        // id is the one whose lookup failed. It is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
