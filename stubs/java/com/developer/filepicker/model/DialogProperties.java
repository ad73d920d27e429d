/*
 * Stand-in for com.developer.filepicker.model.DialogProperties (not served): what the file picker
 * lists.
 */
package com.developer.filepicker.model;

import java.io.File;

/**
 * Fields start null or zero here; the library's constructor fills in default modes and folders.
 */
public class DialogProperties {
    public int selection_mode;
    public int selection_type;
    public File root;
    public File error_dir;
    public File offset;
    public String[] extensions;
}
