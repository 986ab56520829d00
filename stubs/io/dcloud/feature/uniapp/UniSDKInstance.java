// Stand-in for the uni-app runtime's UniSDKInstance (io.dcloud.feature.uniapp), which no registry
// here serves: the page instance that hands a module its context.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
