/*
 * Stand-in for org.videolan.libvlc.Media (see LibVLC): keeps the media's address and options.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    private final Uri uri;
    private final List<String> options = new ArrayList<>();

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }
}
