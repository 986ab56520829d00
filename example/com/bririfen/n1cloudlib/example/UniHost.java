package com.bririfen.n1cloudlib.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.alibaba.fastjson.JSON;
import com.android.providers.media.MediaProvider;
import com.bririfen.n1cloudlib.plugin.SrvMapModule;
import com.valderix.n1cloud.vlclib.VlcView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import asynctaskmanager.Asynctaskmanager;
import box.fsnotify.FsNotifyServer;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;
import offlinetask.Offlinetask;

/**
 * The uni-app host's part, under Robolectric: an activity as the instance context, SrvMapModule
 * given that instance, JS calls dispatched by their @UniJSMethod name, every callback payload
 * printed as one line, and the activity's permission results forwarded to the module.
 * Lines that start with "!" set what the device would give: files, permissions, Wi-Fi.
 */
public class UniHost {
    /**
     * Hands permission results to the module, as the uni-app runtime does for its modules.
     */
    public static class HostActivity extends Activity {
        SrvMapModule module;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final HostActivity activity;
    public final SrvMapModule module = new SrvMapModule();
    public final List<String> out = new ArrayList<>();
    private final UniSDKInstance instance;
    private final int boxPort;
    /** The player component, made as the runtime makes it at the first line that names it. */
    public VlcView vlc;

    public UniHost() {
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // start activities.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.module = module;
        // The device knows the app's package by its uid (Environment.isExternalStorageManager asks).
        shadowOf(activity.getPackageManager()).setPackagesForUid(activity.getApplicationInfo().uid, activity.getPackageName());
        // Shared storage is the device's first external volume.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The device's media provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // A device's Wi-Fi scan list is empty until networks are in range.
        shadowOf(wifi()).setScanResults(new ArrayList<>());
        // The box's file service, on the port of the setting box.port (0: a free one).
        try {
            // start returns the port it bound, so $BOX points at it even when 0 asked for a free
            // one.
            boxPort = FsNotifyServer.start(Integer.getInteger("box.port", 0));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Components send their events through fireEvent; each one prints as ref.type with its
        // data.
        instance = new UniSDKInstance(activity) {
            @Override
            public void fireEvent(String ref, String type, Map<String, Object> data) {
                print(ref + "." + type, data);
            }
        };
        // The module reaches its context through this field, so it must be set before the first
        // call.
        module.mUniSDKInstance = instance;
    }

    /** One line of a calls file: a method name and its JSON argument, or a "!" device line. */
    public void line(String line) throws Exception {
        line = line.trim();
        // Blank lines and lines starting with # are comments in a calls file.
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        // Splits at the first run of whitespace only, so a JSON argument keeps its spaces: "!file
        // a.txt hi there" gives "!file" and "a.txt hi there".
        String[] parts = line.split("\\s+", 2);
        // $EXT stands for the external storage folder, which is new on every run; $BOX for the
        // box's file service.
        String rest = parts.length > 1 ? parts[1].replace("$EXT", Environment.getExternalStorageDirectory().getAbsolutePath())
                .replace("$BOX", "http://127.0.0.1:" + boxPort) : "";
        if (parts[0].startsWith("!")) {
            device(parts[0].substring(1), rest);
        } else if (parts[0].startsWith("VlcView.")) {
            component(parts[0].substring("VlcView.".length()), rest);
        } else {
            call(module, parts[0], parts[0], rest);
        }
        // Work this line posted to the main thread runs before the next line is read, so the
        // output follows the calls in order.
        idle();
        shown();
    }

    /** What the device showed: a started activity, a toast. */
    private void shown() {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // printed once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            print("[activity]", started.getAction() + " " + started.getData());
        }
        if (ShadowToast.getLatestToast() != null) {
            print("[toast]", ShadowToast.getTextOfLatestToast());
            // Clearing the latest toast keeps it from printing again after later lines.
            ShadowToast.reset();
        }
    }

    private void call(Object target, String name, String printAs, String json) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == UniJSCallback.class ? callback(printAs) : JSON.parseObject(json.isEmpty() ? "{}" : json);
                }
                method.invoke(target, args);
                return;
            }
        }
        // A name with no such method stops the run.
        throw new IllegalArgumentException("no @UniJSMethod " + name);
    }

    /** A prop (its value as given) or a method (its JSON argument) of the player component. */
    private void component(String name, String arg) throws Exception {
        // The component is made once and set as the activity's content, so later lines act on the
        // same view.
        if (vlc == null) {
            vlc = new VlcView(instance, null, "VlcView", false, new AbsComponentData());
            activity.setContentView(vlc.createView());
        }
        // A prop setter takes the argument text as it stands. Names that are not props fall
        // through to the component's JS methods, printed as VlcView.name.
        for (Method method : VlcView.class.getMethods()) {
            UniComponentProp prop = method.getAnnotation(UniComponentProp.class);
            if (prop != null && prop.name().equals(name)) {
                method.invoke(vlc, arg);
                return;
            }
        }
        call(vlc, name, "VlcView." + name, arg);
    }

    private UniJSCallback callback(String name) {
        // As the runtime: invoke answers once and ends the callback; invokeAndKeepAlive keeps it.
        return new UniJSCallback() {
            // Once invoke has answered, nothing more prints. For example, keep-alive, keep-alive,
            // invoke, invoke prints three lines.
            private boolean ended;

            // Background threads may answer, so the check and the set of ended happen under one
            // lock.
            @Override
            public synchronized void invoke(Object data) {
                if (!ended) {
                    ended = true;
                    print(name, data);
                }
            }

            @Override
            public synchronized void invokeAndKeepAlive(Object data) {
                if (!ended) {
                    print(name, data);
                }
            }
        };
    }

    /**
     * Strings print as they are and anything else as fastjson text. The lock keeps lines from
     * different threads whole, in the same order in out and on the console.
     */
    private synchronized void print(String name, Object data) {
        String line = name + " " + (data instanceof String ? data : JSON.toJSONString(data));
        out.add(line);
        System.out.println(line);
    }

    /** Runs what is posted to the main thread now. */
    public void idle() {
        // Robolectric's main looper runs posted work only when idled, which happens here after
        // every line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's posted work for ms milliseconds, while background work goes on. */
    public void idle(long ms) throws InterruptedException {
        // Background threads run in real time, so this waits by the wall clock and idles every 20
        // ms to deliver what they post. The last idle catches work posted during the final sleep.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private void device(String what, String arg) throws Exception {
        switch (what) {
            case "file": {
                // !file PATH TEXT: PATH is under external storage. The text may hold spaces, and
                // an absent text gives an empty file.
                String[] p = arg.split("\\s+", 2);
                File file = new File(Environment.getExternalStorageDirectory(), p[0]);
                // Parent folders are made first so nested paths work.
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), (p.length > 1 ? p[1] : "").getBytes(StandardCharsets.UTF_8));
                break;
            }
            case "image": {
                // A camera photo: PATH WIDTH HEIGHT [EXIF DATETIME]
                String[] p = arg.split("\\s+", 4);
                File file = new File(Environment.getExternalStorageDirectory(), p[0]);
                file.getParentFile().mkdirs();
                // ARGB_8888 takes 4 bytes a pixel, so 4000 by 3000 is 48,000,000 bytes in memory.
                Bitmap bitmap = Bitmap.createBitmap(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Bitmap.Config.ARGB_8888);
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                // Seeded by the pixel count, so the same size gives the same pixels on every run.
                java.util.Random random = new java.util.Random(pixels.length);
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
                }
                bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                try (OutputStream stream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                }
                // The EXIF date is written after the JPEG stream is closed, in EXIF's yyyy:MM:dd
                // HH:mm:ss form.
                if (p.length > 3) {
                    ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                    exif.setAttribute(ExifInterface.TAG_DATETIME, p[3]);
                    exif.saveAttributes();
                }
                break;
            }
            case "touch": {
                // PATH yyyy-MM-dd: the file's modification time, noon that day.
                String[] p = arg.split("\\s+");
                // Parsed in the default time zone. Noon keeps the same calendar day for any zone
                // within twelve hours.
                long time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(p[1] + " 12:00").getTime();
                new File(Environment.getExternalStorageDirectory(), p[0]).setLastModified(time);
                break;
            }
            case "publish": {
                // URL TOPIC TEXT: the box publishes a text message.
                String[] p = arg.split("\\s+", 3);
                publish(p[0], p[1], (p.length > 2 ? p[2] : "").getBytes(StandardCharsets.UTF_8));
                break;
            }
            case "publishtask": {
                // URL TOPIC ID CMD STATUS: the box publishes a protobuf taskinfo of the topic's kind.
                String[] p = arg.split("\\s+");
                // All five fields are needed, and fewer end in an index error.
                long id = Long.parseLong(p[2]);
                int cmd = Integer.parseInt(p[3]);
                int status = Integer.parseInt(p[4]);
                // Topics starting with box/offlinetask get an Offlinetask taskinfo. Every other
                // topic gets an Asynctaskmanager one, whose cmd is set by its number.
                byte[] payload = p[1].startsWith("box/offlinetask")
                        ? Offlinetask.taskinfo.newBuilder().setId(id).setCmd(cmd).setStatus(status).build().toByteArray()
                        : Asynctaskmanager.taskinfo.newBuilder().setId(id).setCmdValue(cmd).setStatus(status).build().toByteArray();
                publish(p[0], p[1], payload);
                break;
            }
            case "grant":
                // Grants the named permission up front, as on a device where the user allowed it
                // earlier.
                shadowOf(activity.getApplication()).grantPermissions(arg);
                break;
            case "answer": {
                // Answers the last permission request made, so a request must have been made
                // before this line.
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                boolean granted = arg.equals("granted");
                if (granted) {
                    // The grant is also recorded, so later permission checks see it.
                    shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                }
                int[] results = new int[request.requestedPermissions.length];
                // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED. Every
                // permission in the request gets the same answer.
                java.util.Arrays.fill(results, granted ? 0 : -1);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            }
            case "allfiles":
                // Sets the app op that Environment.isExternalStorageManager reads for this uid.
                // Any argument but "on" sets it to ignored.
                activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                        activity.getApplicationInfo().uid, activity.getPackageName(),
                        arg.equals("on") ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
                break;
            case "wifi":
                // Any argument but "on" turns Wi-Fi off.
                wifi().setWifiEnabled(arg.equals("on"));
                break;
            case "scan": {
                List<ScanResult> results = new ArrayList<>();
                // SSIDs are comma-separated with no spaces, and each becomes one result in the
                // given order.
                for (String ssid : arg.split(",")) {
                    ScanResult result = new ScanResult();
                    result.SSID = ssid;
                    results.add(result);
                }
                shadowOf(wifi()).setScanResults(results);
                break;
            }
            case "network": {
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Walks a copy, so a callback that unregisters itself does not change the list
                // being walked.
                for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
                    if (arg.equals("available")) {
                        // Any argument but "available" reports the network unavailable.
                        cb.onAvailable(ShadowNetwork.newInstance(1));
                    } else {
                        cb.onUnavailable();
                    }
                }
                break;
            }
            case "destroy":
                // The activity goes away; the runtime tells its components.
                if (vlc != null) {
                    vlc.onActivityDestroy();
                }
                break;
            case "wait":
                idle(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown device line !" + what);
        }
    }

    private static void publish(String url, String topic, byte[] payload) throws MqttException {
        // A fresh client id each time, so two publishes never share a session.
        MqttClient box = new MqttClient(url, "box-" + System.nanoTime(), new MemoryPersistence());
        box.connect();
        // QoS 1 and not retained, so only subscribers connected now get the message.
        box.publish(topic, payload, 1, false);
        // close needs a client that is already disconnected.
        box.disconnect();
        box.close();
    }

    private WifiManager wifi() {
        // Taken from the application context, as WifiManagerProxy.init does.
        return (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
