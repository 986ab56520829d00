// Stand-in for libVLC's Media (org.videolan.libvlc): a local path or a URI, not decoded.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;

public class Media {
    public static class Slave {
        public static class Type {
            public static final int Subtitle = 0;
        }
    }

    /** The local file, or null for a network URI. */
    final File file;

    public Media(LibVLC libVLC, String path) {
        this.file = new File(path);
    }

    public Media(LibVLC libVLC, Uri uri) {
        this.file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
    }

    /** Nothing is decoded here. */
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    /** The player keeps its own hold on a media it was given; nothing native to free here. */
    public void release() {
    }
}
