/*
 * Binds the content_exlist_group_normal layout: a LinearLayout whose single required child is the
 * TextView normal_exlist_group_name. Both inflate overloads pass the new tree to bind, which
 * either returns a binding with that TextView set or throws NullPointerException naming the
 * missing ID.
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

/** A view-binding class corresponding to content_exlist_group_normal.xml for a more convenient layout inflation. */
@SuppressWarnings("unused")
public final class ContentExlistGroupNormalBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Never null in a constructed binding, because bind builds one only after finding it.
     */
    public final TextView normalExlistGroupName;

    private ContentExlistGroupNormalBinding(LinearLayout rootView, TextView normalExlistGroupName) {
        this.rootView = rootView;
        this.normalExlistGroupName = normalExlistGroupName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentExlistGroupNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentExlistGroupNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater returns this row rather than the parent; the
        // root is added below when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.content_exlist_group_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentExlistGroupNormalBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its ID is then reported.
        int id;
        missingId:
        {
            // This is the only lookup, so on failure the reported ID is always this one.
            id = R.id.normal_exlist_group_name;
            TextView normalExlistGroupName = ViewBindings.findChildViewById(rootView, id);
            if (normalExlistGroupName == null) { break missingId; }

            // The LinearLayout cast runs after the lookup, so a root of another type throws
            // ClassCastException here.
            return new ContentExlistGroupNormalBinding((LinearLayout) rootView, normalExlistGroupName);
        }
        // The reported name has the form package:id/entry, e.g.
        // "com.telviza.programmablecalculator:id/normal_exlist_group_name".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
