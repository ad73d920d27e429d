/*
 * Stand-in for org.videolan.libvlc.MediaPlayer (see LibVLC): renders nothing; it keeps the media
 * it was given and reports Buffering and Playing to the listener when asked to play. It keeps
 * whether it was released.
 */
package org.videolan.libvlc;

import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {
    private final IVLCVout vout = new IVLCVout();
    private Media media;
    private EventListener listener;
    private boolean playing;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void setAspectRatio(String aspect) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Sends Buffering and then Playing, or EncounteredError when no media is set, straight away;
     * libVLC's real player plays natively and reports events as playback goes.
     */
    public void play() {
        playing = media != null;
        send(Event.Buffering);
        send(playing ? Event.Playing : Event.EncounteredError);
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    private void send(int type) {
        if (listener != null) {
            listener.onEvent(new Event(type));
        }
    }

    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int EncounteredError = 0x10a;
        public static final int PositionChanged = 0x10c;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }
}
