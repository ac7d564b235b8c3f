/*
 * Wraps an already inflated keyboard view and finds its letter grid, digit grid and the space,
 * delete, delete-all and OK buttons under it. bind is the only entry, and it does no inflation of
 * its own.
 */
package com.milevo.tvapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import com.milevo.tvapp.R;

/**
 * The views of layout_keyboard (the search screen's on-screen keyboard), as a view binding would
 * give them.
 */
public final class LayoutKeyboardBinding {
    public final View root;
    public final GridLayout lettersList;
    public final GridLayout digitsList;
    public final Button spaceButton;
    public final Button deleteButton;
    public final Button deleteAllButton;
    public final Button okButton;

    private LayoutKeyboardBinding(View root) {
        this.root = root;
        // Field names differ from the layout ids, for example keyboard_letters becomes
        // lettersList. A missing id leaves the field null rather than throwing.
        this.lettersList = root.findViewById(R.id.keyboard_letters);
        this.digitsList = root.findViewById(R.id.keyboard_digits);
        this.spaceButton = root.findViewById(R.id.space_button);
        this.deleteButton = root.findViewById(R.id.delete_button);
        this.deleteAllButton = root.findViewById(R.id.delete_all_button);
        this.okButton = root.findViewById(R.id.ok_button);
    }

    public static LayoutKeyboardBinding bind(View root) {
        return new LayoutKeyboardBinding(root);
    }
}
