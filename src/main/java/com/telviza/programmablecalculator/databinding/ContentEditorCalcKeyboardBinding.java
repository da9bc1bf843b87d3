/*
 * Turns the content_editor_calc_keyboard layout into one object that holds typed references to its
 * GridLayout root and its 28 keys. Twelve keys (the ten digits, colon and delete) are
 * LongClickButton, and the other sixteen are plain Button. Both inflate overloads build the view
 * tree and pass it to bind, which looks up every key by ID. Only bind calls the private
 * constructor, so an instance exists only after every key was found. A missing key stops bind with
 * a NullPointerException that names the resource, and a root that is not a GridLayout fails
 * earlier, at the cast.
 */
package com.telviza.programmablecalculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telviza.programmablecalculator.R;
import com.telviza.programmablecalculator.base.LongClickButton;

/** A view-binding class corresponding to content_editor_calc_keyboard.xml for a more convenient layout inflation. */
@SuppressWarnings("unused")
public final class ContentEditorCalcKeyboardBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind stores the view it was given here, after casting it to GridLayout.
     */
    private final GridLayout rootView;

    /**
     * Filled from the same cast as rootView, so it is the same GridLayout object as the root, not
     * a separate child found by ID.
     */
    public final GridLayout contentEditorKeyboardLayout;

    /**
     * The digit keys, like the colon and delete keys, are typed LongClickButton; if a view of
     * another class sits under one of these IDs, the assignment in bind throws ClassCastException.
     */
    public final LongClickButton editorKey0;
    public final LongClickButton editorKey1;
    public final LongClickButton editorKey2;
    public final LongClickButton editorKey3;
    public final LongClickButton editorKey4;
    public final LongClickButton editorKey5;
    public final LongClickButton editorKey6;
    public final LongClickButton editorKey7;
    public final LongClickButton editorKey8;
    public final LongClickButton editorKey9;
    /**
     * Keys typed as plain Button, so bind accepts any Button subclass found under these IDs.
     */
    public final Button editorKeyApostrophe;
    public final Button editorKeyBracket;
    public final Button editorKeyCmpLogic;
    public final LongClickButton editorKeyColon;
    public final Button editorKeyComma;
    public final LongClickButton editorKeyDelete;
    public final Button editorKeyDivide;
    public final Button editorKeyFunction;
    public final Button editorKeyKeyword;
    public final Button editorKeyLogic;
    public final Button editorKeyMinus;
    public final Button editorKeyMultiply;
    public final Button editorKeyParen;
    public final Button editorKeyPlus;
    public final Button editorKeyPoint;
    public final Button editorKeySharp;
    public final Button editorKeySoftKeyboard;
    public final Button editorKeyWorkspace;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; each argument
     * goes to the field of the same name, and rootView and contentEditorKeyboardLayout receive the
     * same GridLayout.
     */
    private ContentEditorCalcKeyboardBinding(GridLayout rootView, GridLayout contentEditorKeyboardLayout,
            LongClickButton editorKey0, LongClickButton editorKey1, LongClickButton editorKey2,
            LongClickButton editorKey3, LongClickButton editorKey4, LongClickButton editorKey5,
            LongClickButton editorKey6, LongClickButton editorKey7, LongClickButton editorKey8,
            LongClickButton editorKey9, Button editorKeyApostrophe, Button editorKeyBracket,
            Button editorKeyCmpLogic, LongClickButton editorKeyColon, Button editorKeyComma,
            LongClickButton editorKeyDelete, Button editorKeyDivide, Button editorKeyFunction,
            Button editorKeyKeyword, Button editorKeyLogic, Button editorKeyMinus, Button editorKeyMultiply,
            Button editorKeyParen, Button editorKeyPlus, Button editorKeyPoint, Button editorKeySharp,
            Button editorKeySoftKeyboard, Button editorKeyWorkspace) {
        this.rootView = rootView;
        this.contentEditorKeyboardLayout = contentEditorKeyboardLayout;
        this.editorKey0 = editorKey0;
        this.editorKey1 = editorKey1;
        this.editorKey2 = editorKey2;
        this.editorKey3 = editorKey3;
        this.editorKey4 = editorKey4;
        this.editorKey5 = editorKey5;
        this.editorKey6 = editorKey6;
        this.editorKey7 = editorKey7;
        this.editorKey8 = editorKey8;
        this.editorKey9 = editorKey9;
        this.editorKeyApostrophe = editorKeyApostrophe;
        this.editorKeyBracket = editorKeyBracket;
        this.editorKeyCmpLogic = editorKeyCmpLogic;
        this.editorKeyColon = editorKeyColon;
        this.editorKeyComma = editorKeyComma;
        this.editorKeyDelete = editorKeyDelete;
        this.editorKeyDivide = editorKeyDivide;
        this.editorKeyFunction = editorKeyFunction;
        this.editorKeyKeyword = editorKeyKeyword;
        this.editorKeyLogic = editorKeyLogic;
        this.editorKeyMinus = editorKeyMinus;
        this.editorKeyMultiply = editorKeyMultiply;
        this.editorKeyParen = editorKeyParen;
        this.editorKeyPlus = editorKeyPlus;
        this.editorKeyPoint = editorKeyPoint;
        this.editorKeySharp = editorKeySharp;
        this.editorKeySoftKeyboard = editorKeySoftKeyboard;
        this.editorKeyWorkspace = editorKeyWorkspace;
    }

    /**
     * Narrows the ViewBinding return type to GridLayout, so callers can use grid methods on the
     * whole keyboard without a cast.
     */
    @NonNull
    @Override
    public GridLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container layout parameters are created for the root and
     * nothing is attached; the caller must add getRoot() somewhere itself.
     */
    @NonNull
    public static ContentEditorCalcKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Gives the parent to the inflater only so it can build layout parameters for the root, and
     * always passes attachToRoot false, so the inflater returns the keyboard GridLayout rather
     * than the parent; the root is then attached by hand when asked.
     */
    @NonNull
    public static ContentEditorCalcKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_editor_calc_keyboard, parent, false);
        // A true attachToParent needs a non-null parent, because the root is added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a key is missing the exception is thrown while the
        // root is already in the parent.
        return bind(root);
    }

    /**
     * Checks keys in a fixed order, digits first and then the rest alphabetically by ID, so only
     * the first missing key is reported; for example, with editor_key_3 and editor_key_delete both
     * absent, the message names editor_key_3.
     */
    @NonNull
    public static ContentEditorCalcKeyboardBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its ID is then reported.
        int id;
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // instead of the missing-view NullPointerException.
        GridLayout rootViewGridLayout = (GridLayout) rootView;
        missingId:
        {
            // id is declared outside the labelled block and set before each lookup, so after a
            // break it still holds the ID that failed.
            id = R.id.editor_key_0;
            // findChildViewById searches the root's descendants at any depth but not the root
            // itself, so each key must be a child or deeper descendant of the GridLayout.
            LongClickButton editorKey0 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey0 == null) { break missingId; }

            id = R.id.editor_key_1;
            LongClickButton editorKey1 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey1 == null) { break missingId; }

            id = R.id.editor_key_2;
            LongClickButton editorKey2 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey2 == null) { break missingId; }

            id = R.id.editor_key_3;
            LongClickButton editorKey3 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey3 == null) { break missingId; }

            id = R.id.editor_key_4;
            LongClickButton editorKey4 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey4 == null) { break missingId; }

            id = R.id.editor_key_5;
            LongClickButton editorKey5 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey5 == null) { break missingId; }

            id = R.id.editor_key_6;
            LongClickButton editorKey6 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey6 == null) { break missingId; }

            id = R.id.editor_key_7;
            LongClickButton editorKey7 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey7 == null) { break missingId; }

            id = R.id.editor_key_8;
            LongClickButton editorKey8 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey8 == null) { break missingId; }

            id = R.id.editor_key_9;
            LongClickButton editorKey9 = ViewBindings.findChildViewById(rootView, id);
            if (editorKey9 == null) { break missingId; }

            id = R.id.editor_key_apostrophe;
            Button editorKeyApostrophe = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyApostrophe == null) { break missingId; }

            id = R.id.editor_key_bracket;
            Button editorKeyBracket = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyBracket == null) { break missingId; }

            id = R.id.editor_key_cmp_logic;
            Button editorKeyCmpLogic = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyCmpLogic == null) { break missingId; }

            id = R.id.editor_key_colon;
            LongClickButton editorKeyColon = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyColon == null) { break missingId; }

            id = R.id.editor_key_comma;
            Button editorKeyComma = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyComma == null) { break missingId; }

            id = R.id.editor_key_delete;
            LongClickButton editorKeyDelete = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyDelete == null) { break missingId; }

            id = R.id.editor_key_divide;
            Button editorKeyDivide = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyDivide == null) { break missingId; }

            id = R.id.editor_key_function;
            Button editorKeyFunction = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyFunction == null) { break missingId; }

            id = R.id.editor_key_keyword;
            Button editorKeyKeyword = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyKeyword == null) { break missingId; }

            id = R.id.editor_key_logic;
            Button editorKeyLogic = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyLogic == null) { break missingId; }

            id = R.id.editor_key_minus;
            Button editorKeyMinus = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyMinus == null) { break missingId; }

            id = R.id.editor_key_multiply;
            Button editorKeyMultiply = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyMultiply == null) { break missingId; }

            id = R.id.editor_key_paren;
            Button editorKeyParen = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyParen == null) { break missingId; }

            id = R.id.editor_key_plus;
            Button editorKeyPlus = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyPlus == null) { break missingId; }

            id = R.id.editor_key_point;
            Button editorKeyPoint = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyPoint == null) { break missingId; }

            id = R.id.editor_key_sharp;
            Button editorKeySharp = ViewBindings.findChildViewById(rootView, id);
            if (editorKeySharp == null) { break missingId; }

            id = R.id.editor_key_soft_keyboard;
            Button editorKeySoftKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (editorKeySoftKeyboard == null) { break missingId; }

            id = R.id.editor_key_workspace;
            Button editorKeyWorkspace = ViewBindings.findChildViewById(rootView, id);
            if (editorKeyWorkspace == null) { break missingId; }

            // Reached only when all 28 lookups returned non-null; the arguments must stay in
            // constructor order, since many neighbours share a type and a swap would still compile
            // but bind the wrong key.
            return new ContentEditorCalcKeyboardBinding((GridLayout) rootView, rootViewGridLayout, editorKey0, editorKey1, editorKey2, editorKey3,
                editorKey4, editorKey5, editorKey6, editorKey7, editorKey8, editorKey9, editorKeyApostrophe, editorKeyBracket,
                editorKeyCmpLogic, editorKeyColon, editorKeyComma, editorKeyDelete, editorKeyDivide, editorKeyFunction, editorKeyKeyword,
                editorKeyLogic, editorKeyMinus, editorKeyMultiply, editorKeyParen, editorKeyPlus, editorKeyPoint, editorKeySharp,
                editorKeySoftKeyboard, editorKeyWorkspace);
        }
        // The name has the form package:type/entry, for example
        // "com.telviza.programmablecalculator:id/editor_key_0".
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, which keeps the @NonNull contract, so every public
        // field of a returned binding is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
