/*
 * Stand-in for com.developer.filepicker.view.FilePickerDialog (not served): lists the files under
 * the properties' root (searched through its sub-folders) whose names end in one of the
 * extensions, and hands the one chosen to the listener.
 */
package com.developer.filepicker.view;

import android.app.AlertDialog;
import android.content.Context;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilePickerDialog {
    private final Context context;
    private final DialogProperties properties;
    private String title;
    private DialogSelectionListener listener;

    public FilePickerDialog(Context context, DialogProperties properties) {
        this.context = context;
        this.properties = properties;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDialogSelectionListener(DialogSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows every matching file under root in one sorted list and ignores selection_mode,
     * selection_type, error_dir and offset; the library's dialog browses folder by folder.
     */
    public void show() {
        final List<String> paths = new ArrayList<>();
        collect(properties.root, paths);
        Collections.sort(paths);
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(paths.toArray(new String[0]), (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelectedFilePaths(new String[]{paths.get(which)});
                    }
                }).show();
    }

    private void collect(File dir, List<String> paths) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, paths);
            } else if (matches(file.getName())) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private boolean matches(String name) {
        // Null extensions let every file through.
        if (properties.extensions == null) {
            return true;
        }
        for (String extension : properties.extensions) {
            if (name.toLowerCase().endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
