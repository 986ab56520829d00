// Stand-in for the uni-app runtime's UniModule, which no registry here serves: the base of a
// native module; the runtime sets its instance and forwards the activity's permission results.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
