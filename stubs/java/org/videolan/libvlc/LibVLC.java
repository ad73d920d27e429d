/*
 * Stand-in for org.videolan.libvlc.LibVLC: the served libvlc carries only Android native
 * libraries, which a JVM cannot load. It keeps whether it was released.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {
    private boolean released;

    /**
     * Context and options are ignored here; the real LibVLC starts libvlc with them.
     */
    public LibVLC(Context context, ArrayList<String> options) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
