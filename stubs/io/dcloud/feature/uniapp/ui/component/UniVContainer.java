// Stand-in for the uni-app runtime's UniVContainer, which no registry here serves: the base of a
// native component. The runtime constructs it, then asks it for its host view (createView), sets
// its props, forwards the activity's lifecycle and delivers its events to JS through the instance.
package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

public abstract class UniVContainer<T extends ViewGroup> extends AbsVContainer<T> {
    private final UniSDKInstance instance;
    private final String ref;
    private T hostView;

    public UniVContainer(UniSDKInstance instance, AbsVContainer parent, String instanceId, boolean lazy, AbsComponentData componentData) {
        this.instance = instance;
        // The ref here is the instanceId argument, which is null from the shorter constructors;
        // the runtime takes it from the component data.
        this.ref = instanceId;
    }

    public UniVContainer(UniSDKInstance instance, AbsVContainer parent, boolean lazy, AbsComponentData componentData) {
        this(instance, parent, null, lazy, componentData);
    }

    public UniVContainer(UniSDKInstance instance, AbsVContainer parent, AbsComponentData componentData) {
        this(instance, parent, null, false, componentData);
    }

    protected abstract T initComponentHostView(Context context);

    /** Called by the runtime once the component is constructed. */
    public T createView() {
        hostView = initComponentHostView(getContext());
        return hostView;
    }

    public T getHostView() {
        return hostView;
    }

    public Context getContext() {
        return instance.getContext();
    }

    public UniSDKInstance getInstance() {
        return instance;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        instance.fireEvent(ref, type, params);
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    /** Called by the runtime when the component is removed from its page. */
    public void destroy() {
    }
}
