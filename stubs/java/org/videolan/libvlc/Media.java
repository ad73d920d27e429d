/*
 * Stand-in for org.videolan.libvlc.Media (see LibVLC): keeps the media's address.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Does nothing here; the real Media hands the option to libvlc.
     */
    public void addOption(String option) {
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    /** Gives up the caller's hold on the media; a player it was set on keeps it. */
    public void release() {
    }
}
