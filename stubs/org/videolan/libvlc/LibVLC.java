// Stand-in for libVLC's LibVLC (org.videolan.libvlc): the player engine is a renderer, and the
// native core of the served libvlc-all doesn't load on a JVM. It keeps the options it was made with.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    final Context context;
    final List<String> options;
    private boolean released;

    public LibVLC(Context context, ArrayList<String> options) {
        this.context = context;
        this.options = new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
