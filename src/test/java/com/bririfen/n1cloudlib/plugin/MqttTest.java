/*
 * Runs a private mosquitto broker for the whole class and checks the module's MQTT calls against
 * it: connect, connection state, disconnect and subscribe. startBroker writes a config with one
 * anonymous loopback listener on a free port, launches the broker and waits until that port
 * accepts connections. Each test then connects through the host and waits for the mqttConn answer.
 * Messages are published into the broker with host directives, and answers are read from printed
 * in arrival order.
 */
package com.bririfen.n1cloudlib.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

/** Against a mosquitto broker of the test's own, on a free loopback port. */
public class MqttTest extends HostTest {
    /**
     * The client id the module reports for user alice; tests look up state, subscribe and
     * disconnect with it.
     */
    private static final String ID = "616C696365@4";
    private static Process broker;
    private static String url;

    /**
     * Binds port 0 so the system picks a free port, reads its number and closes the socket,
     * leaving the port unbound for the broker.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startBroker() throws Exception {
        int port = freePort();
        File conf = File.createTempFile("mosquitto", ".conf");
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes());
        // Merges the broker's error stream into its output and writes both to a log file next to
        // the config.
        broker = new ProcessBuilder("mosquitto", "-c", conf.getAbsolutePath()).redirectErrorStream(true)
                .redirectOutput(new File(conf.getPath() + ".log")).start();
        url = "tcp://127.0.0.1:" + port;
        // Tries a plain socket connect up to 101 times, sleeping 50 ms between tries, about 5 s in
        // all, and rethrows the last connect failure if the broker never listens.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    @AfterClass
    public static void stopBroker() {
        broker.destroy();
    }

    /**
     * Builds the connect line for user alice with a will topic, clean session, timeout 3 and
     * keep-alive 30.
     */
    private String conn(String brokerUrl) {
        return "mqttConn {\"url\":\"" + brokerUrl + "\",\"username\":\"alice\",\"mqttToken\":\"tok\",\"topic\":\"app/alice/will\","
                + "\"cleanSession\":true,\"timeout\":3,\"keepAliveInterval\":30}";
    }

    private void connect() throws Exception {
        run(conn(url));
        // Connecting answers asynchronously, so wait for the first mqttConn payload to print.
        await(() -> !printed("mqttConn").isEmpty());
    }

    @Test
    public void connectKeepsTheClientUnderItsId() throws Exception {
        connect();
        assertEquals(List.of("{\"mqttConnState\":true,\"clientId\":\"" + ID + "\"}"), printed("mqttConn"));
        run("mqttConnState {\"clientId\":\"" + ID + "\"}", "mqttConnState {\"clientId\":\"nobody\"}");
        // A known id reports its state, while an unknown id answers an empty object.
        assertEquals(List.of("{\"mqttConnState\":true}", "{}"), printed("mqttConnState"));
        run("mqttDisconnect {\"clientId\":\"" + ID + "\"}");
    }

    @Test
    public void aRefusedConnectionRemovesTheClient() throws Exception {
        connect();
        // Connects again under the same id to a port nobody listens on. The failure answers false
        // and removes the client, so its state then reads as unknown.
        run(conn("tcp://127.0.0.1:" + freePort()));
        await(() -> printed("mqttConn").size() == 2);
        assertEquals("{\"mqttConnState\":false,\"clientId\":\"" + ID + "\"}", printed("mqttConn").get(1));
        run("mqttConnState {\"clientId\":\"" + ID + "\"}");
        assertEquals(List.of("{}"), printed("mqttConnState"));
    }

    @Test
    public void disconnectEndsTheConnection() throws Exception {
        connect();
        // After disconnect the client is still known but reports false, unlike the refused case,
        // where the client is gone.
        run("mqttDisconnect {\"clientId\":\"" + ID + "\"}", "!wait 500", "mqttConnState {\"clientId\":\"" + ID + "\"}");
        assertEquals(List.of("{\"mqttConnState\":false}"), printed("mqttConnState"));
    }

    @Test
    public void subscribeReadsTaskMessagesAsProtobufAndOthersAsText() throws Exception {
        // Subscribing with an unknown id answers an error payload at once, before any connection
        // exists.
        run("mqttSubscribe {\"clientId\":\"nobody\",\"topicList\":[{\"topic\":\"box/#\",\"qos\":1}]}");
        assertEquals(List.of("{\"msg\":\"clientId 对象不存在\",\"method\":\"error\"}"), printed("mqttSubscribe"));
        connect();
        // The wait lets the subscription reach the broker before the first task message is
        // published. The asserts below show both task topics decoded into the same fields:
        // asynctaskmanager names its command, and offlinetask gives a number.
        run("mqttSubscribe {\"clientId\":\"" + ID + "\",\"topicList\":[{\"topic\":\"box/#\",\"qos\":1}]}", "!wait 200",
                "!publishtask " + url + " box/asynctaskmanager/alice 7 1 2");
        await(() -> printed("mqttSubscribe").size() == 2);
        run("!publishtask " + url + " box/offlinetask/alice 9 4 1");
        await(() -> printed("mqttSubscribe").size() == 3);
        // A topic outside the task ones comes back as plain text with type other.
        run("!publish " + url + " box/notice hello box");
        await(() -> printed("mqttSubscribe").size() == 4);
        List<String> got = printed("mqttSubscribe");
        assertTrue(got.get(1), got.get(1).contains("\"taskCmd\":\"UPGRADE\",\"type\":\"asynctaskmanager\",\"taskId\":7,\"taskStatus\":2"));
        assertTrue(got.get(2), got.get(2).contains("\"taskCmd\":4,\"type\":\"offlineTask\",\"taskId\":9,\"taskStatus\":1"));
        assertTrue(got.get(3), got.get(3).startsWith("{\"msg\":\"hello box\",") && got.get(3).endsWith("\"type\":\"other\"}"));
        run("mqttDisconnect {\"clientId\":\"" + ID + "\"}");
    }
}
