// Stand-in for the uni-app runtime's UniSDKInstance (io.dcloud.feature.uniapp), which no registry
// here serves: the page instance that hands a module or component its context and carries a
// component's events to JS.
package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.Map;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Delivers a component's event to JS; the runtime (here the host) does the delivering. */
    public void fireEvent(String ref, String type, Map<String, Object> data) {
    }
}
