package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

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
public final class ContentLineChartWinBinding implements ViewBinding {
    /**
     * This field contains the reference of the root layout
     **/
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ImageButton with ID: R.id.content_line_chart_win_back
     **/
    @NonNull
    public final ImageButton contentLineChartWinBack;

    /**
     * A LineChart with ID: R.id.content_line_chart_win_chart
     **/
    @NonNull
    public final LineChart contentLineChartWinChart;

    /**
     * A ImageButton with ID: R.id.content_line_chart_win_fit_screen
     **/
    @NonNull
    public final ImageButton contentLineChartWinFitScreen;

    /**
     * A View with ID: R.id.content_line_chart_win_menu
     **/
    @NonNull
    public final ConstraintLayout contentLineChartWinMenu;

    /**
     * The constructor of the class
     **/
    private ContentLineChartWinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton contentLineChartWinBack, @NonNull LineChart contentLineChartWinChart, @NonNull ImageButton contentLineChartWinFitScreen, @NonNull ConstraintLayout contentLineChartWinMenu) {
        // Private: reached only from bind after all four views were found, so no field is null.
        this.rootView = rootView;
        this.contentLineChartWinBack = contentLineChartWinBack;
        this.contentLineChartWinChart = contentLineChartWinChart;
        this.contentLineChartWinFitScreen = contentLineChartWinFitScreen;
        this.contentLineChartWinMenu = contentLineChartWinMenu;
    }

    /**
     * Returns the outmost view in this layout file, in this case it returns the root layout view.
     **/
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentLineChartWinBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes produce no LayoutParams. Use the
        // three-argument overload when a container is known.
        return inflate(inflater, null, false);
    }

    /**
     * The static method to generate the view binding class
     **/
    @NonNull
    public static ContentLineChartWinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false lets parent provide LayoutParams while returning this layout's root
        // rather than the parent. Attaching happens afterward so bind always gets the root.
        View root = inflater.inflate(R.layout.content_line_chart_win, parent, false);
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
    public static ContentLineChartWinBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out of the block with the id of the missing view.
        int id;
        // Checked in field order, and only the first missing view is reported. Reordering the
        // lookups changes which id appears in the error.
        missingId: {
            id = R.id.content_line_chart_win_back;
            ImageButton contentLineChartWinBack = ViewBindings.findChildViewById(rootView, id);
            if (contentLineChartWinBack == null) {
                break missingId;
            }

            id = R.id.content_line_chart_win_chart;
            LineChart contentLineChartWinChart = ViewBindings.findChildViewById(rootView, id);
            if (contentLineChartWinChart == null) {
                break missingId;
            }

            id = R.id.content_line_chart_win_fit_screen;
            ImageButton contentLineChartWinFitScreen = ViewBindings.findChildViewById(rootView, id);
            if (contentLineChartWinFitScreen == null) {
                break missingId;
            }

            id = R.id.content_line_chart_win_menu;
            ConstraintLayout contentLineChartWinMenu = ViewBindings.findChildViewById(rootView, id);
            if (contentLineChartWinMenu == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ContentLineChartWinBinding((ConstraintLayout) rootView, contentLineChartWinBack, contentLineChartWinChart, contentLineChartWinFitScreen, contentLineChartWinMenu);
        }
        // id still names the view whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
