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
public final class ContentTextPopupWinBinding implements ViewBinding {
    /**
     * This field contains the reference of the root layout
     **/
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ImageButton with ID: R.id.content_text_popup_win_close
     **/
    @NonNull
    public final ImageButton contentTextPopupWinClose;

    /**
     * A TextView with ID: R.id.content_text_popup_win_textview
     **/
    @NonNull
    public final TextView contentTextPopupWinTextview;

    /**
     * The constructor of the class
     **/
    private ContentTextPopupWinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton contentTextPopupWinClose, @NonNull TextView contentTextPopupWinTextview) {
        // Private: reached only from bind once both views were found, so neither field is ever
        // null.
        this.rootView = rootView;
        this.contentTextPopupWinClose = contentTextPopupWinClose;
        this.contentTextPopupWinTextview = contentTextPopupWinTextview;
    }

    /**
     * Returns the outmost view in this layout file, in this case it returns the root layout view.
     **/
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentTextPopupWinBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not turned into LayoutParams. A popup or
        // container that needs them should use the overload taking the parent.
        return inflate(inflater, null, false);
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentTextPopupWinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false gets LayoutParams from parent while returning this layout's root instead
        // of the parent. Attachment is done by hand below.
        View root = inflater.inflate(R.layout.content_text_popup_win, parent, false);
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
    public static ContentTextPopupWinBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out of the block with the id of the missing view.
        int id;
        // The close button is checked before the text view. When both are absent, only the close
        // button's id is reported.
        missingId: {
            id = R.id.content_text_popup_win_close;
            ImageButton contentTextPopupWinClose = ViewBindings.findChildViewById(rootView, id);
            if (contentTextPopupWinClose == null) {
                break missingId;
            }

            id = R.id.content_text_popup_win_textview;
            TextView contentTextPopupWinTextview = ViewBindings.findChildViewById(rootView, id);
            if (contentTextPopupWinTextview == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ContentTextPopupWinBinding((ConstraintLayout) rootView, contentTextPopupWinClose, contentTextPopupWinTextview);
        }
        // id names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
