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

import com.github.mikephil.charting.charts.LineChart;
import com.telviza.programmablecalculator.R;

/**
 * Wrapper class to access the inside views in a strong type way.
 **/
public final class ContentLineChartItemBinding implements ViewBinding {
    /**
     * This field contains the reference of the root layout
     **/
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ImageButton with ID: R.id.content_line_chart_item_fit_screen
     **/
    @NonNull
    public final ImageButton contentLineChartItemFitScreen;

    /**
     * A View with ID: R.id.content_line_chart_item_menu
     **/
    @NonNull
    public final ConstraintLayout contentLineChartItemMenu;

    /**
     * A View with ID: R.id.content_line_chart_item_title
     **/
    @NonNull
    public final TextView contentLineChartItemTitle;

    /**
     * A LineChart with ID: R.id.content_line_chart_item_view
     **/
    @NonNull
    public final LineChart contentLineChartItemView;

    /**
     * The constructor of the class
     **/
    private ContentLineChartItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton contentLineChartItemFitScreen, @NonNull ConstraintLayout contentLineChartItemMenu, @NonNull TextView contentLineChartItemTitle, @NonNull LineChart contentLineChartItemView) {
        // Private: bind builds an instance only after all four views were found, so every field is
        // non-null.
        this.rootView = rootView;
        this.contentLineChartItemFitScreen = contentLineChartItemFitScreen;
        this.contentLineChartItemMenu = contentLineChartItemMenu;
        this.contentLineChartItemTitle = contentLineChartItemTitle;
        this.contentLineChartItemView = contentLineChartItemView;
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
    public static ContentLineChartItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not turned into LayoutParams. Pass the
        // parent through the other overload if the view will live in a container.
        return inflate(inflater, null, false);
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentLineChartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false gets LayoutParams from parent and still returns this layout's root, which
        // bind needs. Attachment is done separately below.
        View root = inflater.inflate(R.layout.content_line_chart_item, parent, false);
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
    public static ContentLineChartItemBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out of the block with the id of the missing view.
        int id;
        // Views are checked in field order, and the first absent one ends the search. The
        // LineChart is checked last, so a missing button is reported before it.
        missingId: {
            id = R.id.content_line_chart_item_fit_screen;
            ImageButton contentLineChartItemFitScreen = ViewBindings.findChildViewById(rootView, id);
            if (contentLineChartItemFitScreen == null) {
                break missingId;
            }

            id = R.id.content_line_chart_item_menu;
            ConstraintLayout contentLineChartItemMenu = ViewBindings.findChildViewById(rootView, id);
            if (contentLineChartItemMenu == null) {
                break missingId;
            }

            id = R.id.content_line_chart_item_title;
            TextView contentLineChartItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentLineChartItemTitle == null) {
                break missingId;
            }

            id = R.id.content_line_chart_item_view;
            LineChart contentLineChartItemView = ViewBindings.findChildViewById(rootView, id);
            if (contentLineChartItemView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even after all
            // children were found.
            return new ContentLineChartItemBinding((ConstraintLayout) rootView, contentLineChartItemFitScreen, contentLineChartItemMenu, contentLineChartItemTitle, contentLineChartItemView);
        }
        // id holds the last id tried, which is the one whose view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException with the full resource name rather than by returning
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
