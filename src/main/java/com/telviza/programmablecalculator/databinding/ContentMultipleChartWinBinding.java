package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

/**
 * Wrapper class to access the inside views in a strong type way.
 **/
public final class ContentMultipleChartWinBinding implements ViewBinding {
    /**
     * This field contains the reference of the root layout
     **/
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ImageButton with ID: R.id.content_multiple_chart_win_back
     **/
    @NonNull
    public final ImageButton contentMultipleChartWinBack;

    /**
     * A RecyclerView with ID: R.id.content_multiple_chart_win_list
     **/
    @NonNull
    public final RecyclerView contentMultipleChartWinList;

    /**
     * A View with ID: R.id.content_multiple_chart_win_menu
     **/
    @NonNull
    public final ConstraintLayout contentMultipleChartWinMenu;

    /**
     * The constructor of the class
     **/
    private ContentMultipleChartWinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton contentMultipleChartWinBack, @NonNull RecyclerView contentMultipleChartWinList, @NonNull ConstraintLayout contentMultipleChartWinMenu) {
        // Private: bind calls this only after all three views were found, so every field is
        // non-null.
        this.rootView = rootView;
        this.contentMultipleChartWinBack = contentMultipleChartWinBack;
        this.contentMultipleChartWinList = contentMultipleChartWinList;
        this.contentMultipleChartWinMenu = contentMultipleChartWinMenu;
    }

    /**
     * Returns the outmost view in this layout file, in this case it returns the root layout view.
     **/
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, cast to ConstraintLayout.
        return rootView;
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentMultipleChartWinBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentMultipleChartWinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false uses parent only for LayoutParams and returns this layout's root. It is
        // attached below if requested, so bind never receives the parent.
        View root = inflater.inflate(R.layout.content_multiple_chart_win, parent, false);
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
    public static ContentMultipleChartWinBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out of the block with the id of the missing view.
        int id;
        // Lookups stop at the first missing view, in field order. Only that id is reported.
        missingId: {
            id = R.id.content_multiple_chart_win_back;
            ImageButton contentMultipleChartWinBack = ViewBindings.findChildViewById(rootView, id);
            if (contentMultipleChartWinBack == null) {
                break missingId;
            }

            id = R.id.content_multiple_chart_win_list;
            RecyclerView contentMultipleChartWinList = ViewBindings.findChildViewById(rootView, id);
            if (contentMultipleChartWinList == null) {
                break missingId;
            }

            id = R.id.content_multiple_chart_win_menu;
            ConstraintLayout contentMultipleChartWinMenu = ViewBindings.findChildViewById(rootView, id);
            if (contentMultipleChartWinMenu == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even when the back
            // button, list and menu were all found.
            return new ContentMultipleChartWinBinding((ConstraintLayout) rootView, contentMultipleChartWinBack, contentMultipleChartWinList, contentMultipleChartWinMenu);
        }
        // id is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
