// Stand-in for the uni-app runtime's UniJSCallback, which no registry here serves: the JS callback
// of one call. invoke answers once; invokeAndKeepAlive keeps the callback for more answers.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
