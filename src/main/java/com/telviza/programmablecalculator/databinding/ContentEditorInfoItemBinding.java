/*
 * Binds the content_editor_info_item layout: a LinearLayout root with the TextViews
 * editor_detail_info_text and editor_detail_info_time_text. The inflate overloads create the row
 * and pass it to bind, which finds both text views and builds the binding through the private
 * constructor, or throws NullPointerException with the resource name of the first view not found.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;

/** A view-binding class corresponding to content_editor_info_item.xml for a more convenient layout inflation. */
@SuppressWarnings("unused")
public final class ContentEditorInfoItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Both are non-null in any instance, since bind constructs only after finding each of them.
     */
    public final TextView editorDetailInfoText;
    public final TextView editorDetailInfoTimeText;

    private ContentEditorInfoItemBinding(LinearLayout rootView, TextView editorDetailInfoText,
            TextView editorDetailInfoTimeText) {
        this.rootView = rootView;
        this.editorDetailInfoText = editorDetailInfoText;
        this.editorDetailInfoTimeText = editorDetailInfoTimeText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentEditorInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentEditorInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters, and attachToRoot stays false so the inflater
        // returns the row itself; attaching, which needs a non-null parent, happens below.
        View root = inflater.inflate(R.layout.content_editor_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentEditorInfoItemBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its ID is then reported.
        int id;
        missingId:
        {
            // editor_detail_info_text is looked up first, so if both views are missing only its ID
            // is reported.
            id = R.id.editor_detail_info_text;
            TextView editorDetailInfoText = ViewBindings.findChildViewById(rootView, id);
            if (editorDetailInfoText == null) { break missingId; }

            id = R.id.editor_detail_info_time_text;
            TextView editorDetailInfoTimeText = ViewBindings.findChildViewById(rootView, id);
            if (editorDetailInfoTimeText == null) { break missingId; }

            // The LinearLayout cast runs after both lookups succeed, so a root of another type
            // throws ClassCastException here, not the missing-view error.
            return new ContentEditorInfoItemBinding((LinearLayout) rootView, editorDetailInfoText, editorDetailInfoTimeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
