// Stand-in for libVLC's LibVLC (org.videolan.libvlc): the player engine is a renderer, and the
// native core of the served libvlc-all doesn't load on a JVM. Its options tune a decoder there is
// none of here.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {
    private boolean released;

    public LibVLC(Context context, ArrayList<String> options) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
