package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

/**
 * Wrapper class to access the inside views in a strong type way.
 **/
public final class ContentSharedSelectBinding implements ViewBinding {
    /**
     * This field contains the reference of the root layout
     **/
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ImageButton with ID: R.id.shared_select_qr
     **/
    @NonNull
    public final ImageButton sharedSelectQr;

    /**
     * A LinearLayout with ID: R.id.shared_select_qr_layout
     **/
    @NonNull
    public final LinearLayout sharedSelectQrLayout;

    /**
     * The constructor of the class
     **/
    private ContentSharedSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton sharedSelectQr, @NonNull LinearLayout sharedSelectQrLayout) {
        // Private: bind creates an instance only after both views were found, so neither field is
        // null.
        this.rootView = rootView;
        this.sharedSelectQr = sharedSelectQr;
        this.sharedSelectQrLayout = sharedSelectQrLayout;
    }

    /**
     * Returns the outmost view in this layout file, in this case it returns the root layout view.
     **/
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view passed to bind, cast to ConstraintLayout.
        return rootView;
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentSharedSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentSharedSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply LayoutParams and still returns this layout's root. It
        // is attached separately so bind always receives the root.
        View root = inflater.inflate(R.layout.content_shared_select, parent, false);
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
    public static ContentSharedSelectBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out of the block with the id of the missing view.
        int id;
        // The button is looked up before its layout. If both are missing, only the button's id is
        // reported.
        missingId: {
            id = R.id.shared_select_qr;
            ImageButton sharedSelectQr = ViewBindings.findChildViewById(rootView, id);
            if (sharedSelectQr == null) {
                break missingId;
            }

            id = R.id.shared_select_qr_layout;
            LinearLayout sharedSelectQrLayout = ViewBindings.findChildViewById(rootView, id);
            if (sharedSelectQrLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ContentSharedSelectBinding((ConstraintLayout) rootView, sharedSelectQr, sharedSelectQrLayout);
        }
        // id still holds the id whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
