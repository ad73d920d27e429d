/*
 * Stand-in for com.developer.filepicker.controller.DialogSelectionListener (not served).
 */
package com.developer.filepicker.controller;

public interface DialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
