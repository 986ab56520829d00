// Stand-in for MqttAndroidClient (com.itfitness.mqttlibrary), which no registry here serves: the
// members SrvMapModule calls, handing the work to paho's MqttAsyncClient.
package com.itfitness.mqttlibrary;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private final MqttAsyncClient client;

    /**
     * The context goes unused. The library's client uses it to bind its Android MQTT service,
     * while this one runs paho's MqttAsyncClient in-process.
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.connect(options, userContext, callback);
    }

    public IMqttToken disconnect() throws MqttException {
        return client.isConnected() ? client.disconnect() : null;
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public IMqttToken subscribe(String topic, int qos) throws MqttException {
        return client.subscribe(topic, qos);
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(callback);
    }
}
