/*
 * Binds the content_editor_info_window layout: a ConstraintLayout root holding an ImageView, a
 * RecyclerView, a nested title ConstraintLayout and a title TextView. Both inflate overloads
 * create the tree and pass it to bind, which looks up the four children by ID in a fixed order and
 * builds the binding only when all are present. Otherwise it throws NullPointerException naming
 * the first one missing. No adapter or layout manager is set on the RecyclerView here; the binding
 * only exposes it.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

/** A view-binding class corresponding to content_editor_info_window.xml for a more convenient layout inflation. */
@SuppressWarnings("unused")
public final class ContentEditorInfoWindowBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView editorDetailInfoClear;
    public final RecyclerView editorDetailInfoRecyclerView;
    /**
     * A nested ConstraintLayout found by ID; it is a different object from the root even though
     * both share a type.
     */
    public final ConstraintLayout editorDetailInfoTitleLayout;
    public final TextView editorDetailInfoTitleText;

    private ContentEditorInfoWindowBinding(ConstraintLayout rootView, ImageView editorDetailInfoClear,
            RecyclerView editorDetailInfoRecyclerView, ConstraintLayout editorDetailInfoTitleLayout,
            TextView editorDetailInfoTitleText) {
        this.rootView = rootView;
        this.editorDetailInfoClear = editorDetailInfoClear;
        this.editorDetailInfoRecyclerView = editorDetailInfoRecyclerView;
        this.editorDetailInfoTitleLayout = editorDetailInfoTitleLayout;
        this.editorDetailInfoTitleText = editorDetailInfoTitleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentEditorInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout parameters are generated for the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentEditorInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns this ConstraintLayout rather than
        // the parent, and bind receives the right root.
        View root = inflater.inflate(R.layout.content_editor_info_window, parent, false);
        // A true attachToParent needs a non-null parent, because the root is added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentEditorInfoWindowBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its ID is then reported.
        int id;
        missingId:
        {
            // Lookup order decides which ID is reported: clear icon, recycler view, title layout,
            // then title text.
            id = R.id.editor_detail_info_clear;
            ImageView editorDetailInfoClear = ViewBindings.findChildViewById(rootView, id);
            if (editorDetailInfoClear == null) { break missingId; }

            id = R.id.editor_detail_info_recycler_view;
            RecyclerView editorDetailInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (editorDetailInfoRecyclerView == null) { break missingId; }

            id = R.id.editor_detail_info_title_layout;
            // findChildViewById searches descendants at any depth, so the title views are found
            // whether or not one is nested in the other.
            ConstraintLayout editorDetailInfoTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (editorDetailInfoTitleLayout == null) { break missingId; }

            id = R.id.editor_detail_info_title_text;
            TextView editorDetailInfoTitleText = ViewBindings.findChildViewById(rootView, id);
            if (editorDetailInfoTitleText == null) { break missingId; }

            // The root is cast only here, after all four lookups, so a wrong root type shows up as
            // ClassCastException rather than the missing-view error.
            return new ContentEditorInfoWindowBinding((ConstraintLayout) rootView, editorDetailInfoClear,
                editorDetailInfoRecyclerView, editorDetailInfoTitleLayout, editorDetailInfoTitleText);
        }
        // For example, a missing clear icon yields
        // "com.telviza.programmablecalculator:id/editor_detail_info_clear".
        String missingId = rootView.getResources().getResourceName(id);
        // An exception instead of a null return keeps the @NonNull promise of bind and of both
        // inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
