/*
 * Bridges uni-app JavaScript calls to native Android features: permissions, Wi-Fi scanning and
 * connecting, the MftpManager login and start lifecycle, MQTT clients, local media and document
 * queries, and the TransferManager upload, download, link-download and backup queues. Each
 * @UniJSMethod reads its arguments from a fastjson JSONObject, calls a singleton manager or an
 * Android API, and answers through a UniJSCallback: invoke for one reply, invokeAndKeepAlive where
 * a stream of events follows. The instance holds state shared across calls: connected MQTT
 * clients, the pending permission callback, the running document scan and the transfer-event
 * callback. mqttSubscribe, mqttConnState and mqttDisconnect need a client that mqttConn has
 * connected.
 */
package com.bririfen.n1cloudlib.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PatternMatcher;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import asynctaskmanager.Asynctaskmanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.itfitness.mqttlibrary.MqttAndroidClient;
import com.selrenex.common.http.HttpHelper;
import com.selrenex.common.http.MySubscriber;
import com.selrenex.common.http.RxHelper;
import com.selrenex.common.tools.ReminderToast;
import com.bririfen.n1cloudlib.bean.MqttTopicBean;
import com.bririfen.n1cloudlib.bean.PicAlbumItemBean;
import com.bririfen.n1cloudlib.bean.PicItemBean;
import com.bririfen.n1cloudlib.config.AppConfig;
import com.bririfen.n1cloudlib.config.N1CloudInfo;
import com.bririfen.n1cloudlib.connwifi.IWifiConnectListener;
import com.bririfen.n1cloudlib.connwifi.WifiManagerProxy;
import com.bririfen.n1cloudlib.db.DatabaseManager;
import com.bririfen.n1cloudlib.db.MediaStoryDatabase;
import com.bririfen.n1cloudlib.db.TransferDatabase;
import com.bririfen.n1cloudlib.mftp.MftpManager;
import com.bririfen.n1cloudlib.mftp.TransferManager;
import com.bririfen.n1cloudlib.state.SrvmapLoginState;
import com.bririfen.n1cloudlib.state.SrvmapStartState;
import com.bririfen.n1cloudlib.thread.DocumentScanThread;
import com.bririfen.n1cloudlib.utils.BackupUtils;
import com.bririfen.n1cloudlib.utils.HexUtils;
import com.bririfen.n1cloudlib.utils.LogUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import offlinetask.Offlinetask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class SrvMapModule extends UniModule {
    String TAG          = "SrvMapModule";
    /**
     * Request code passed to requestPermissions in authorize; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    public static int PER_CODE        = 1000;
    private WifiInfo mWifiInfo;
    /**
     * Latest scan results read by getWifiList; their SSIDs are copied out before duplicates are
     * dropped.
     */
    private List<ScanResult> wifiList;
    /**
     * SSIDs answered by the last getWifiList call; cleared at the start of every call, so it is
     * left empty when Wi-Fi is off.
     */
    private ArrayList<String> SSIDList = new ArrayList();

    HashMap<String, MqttAndroidClient> mqttMap = new HashMap<>();
    /**
     * Sent as the "code" field of the request body built in mqttToken; it starts as an empty
     * string.
     */
    String code                         = "";

    /**
     * Callback of the latest authorize call; a later authorize replaces it, so the result of an
     * earlier pending request is delivered to the newer callback.
     */
    UniJSCallback perCallback;
    DocumentScanThread mDocumentScanThread;

    UniJSCallback transferCallback;
    /**
     * Receives every scan batch forwarded by mUIHandler; while it is null, batches are logged and
     * dropped.
     */
    UniJSCallback docCallback;
    /**
     * Runs on the main looper, so document-scan results posted from DocumentScanThread reach
     * docCallback on the UI thread. What CALLBACK_DATA carries is a LocalObjectData serialized to
     * JSON.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            // Only CALLBACK_DATA is handled; any other message code is ignored.
            switch (msg.what) {
                case DocumentScanThread.CALLBACK_DATA:
                    // fastjson serializes the payload object, so the JS side receives a JSON
                    // string rather than an object.
                    String ret = JSON.toJSONString(msg.obj);
                    LogUtil.logd( ret);
                    if (docCallback != null) {
                        // invokeAndKeepAlive lets the one registered callback receive every batch
                        // the scan produces instead of only the first.
                        docCallback.invokeAndKeepAlive(ret);
                    }
                    break;
            }
        }
    };

    /***
     * 获取权限
     * @param options 数组
     * @param callback 返回结果
     */
    @UniJSMethod(uiThread = true)
    public void authorize(JSONObject options, UniJSCallback callback) {
        // Stored before the check because the grant-later path answers from
        // onRequestPermissionsResult, not from here.
        perCallback = callback;
        // The value under "authorize" must be a full Android permission name; only that single
        // permission is checked and requested.
        String per = options.getString("authorize");
        // requestPermissions needs an Activity, so the module's context is cast; the user's choice
        // comes back asynchronously through onRequestPermissionsResult with PER_CODE.
        if (ContextCompat.checkSelfPermission(mUniSDKInstance.getContext(), per) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions((Activity) mUniSDKInstance.getContext(), new String[]{per}, PER_CODE);
        else {
            // Already granted: answers at once with grantResult true and no system dialog is
            // shown.
            JSONObject data = new JSONObject();
            data.put("grantResult", true);
            perCallback.invoke(data);
        }
    }

    /***
     * 是否拥有存储权限
     * @param options 数组
     * @param callback 返回结果
     */
    @UniJSMethod(uiThread = true)
    public void checkManageStorage(JSONObject options, UniJSCallback callback) {
        // All-files access exists only from Android 11 (R); on older versions no answer is sent,
        // so the JS callback never fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            JSONObject data = new JSONObject();
            data.put("isManageStorage", Environment.isExternalStorageManager());
            callback.invoke(data);
        }
    }

    /***
     * 申请存储权限
     */
    @UniJSMethod(uiThread = true)
    public void manageStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // When access is already held nothing happens; otherwise the system settings page is
            // opened. No result is reported back, so the caller has to query checkManageStorage
            // again after the user returns.
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package: URI points the settings screen at this app's own entry.
                intent.setData(Uri.parse("package:" + mUniSDKInstance.getContext().getApplicationContext().getPackageName()));
                mUniSDKInstance.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for PER_CODE are answered, and only the first entry is reported, since
        // authorize requests one permission at a time.
        if (requestCode == PER_CODE) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // produces no answer.
            if (grantResults.length > 0) {
                LogUtil.logd("permissions = " + permissions[0] + "  grantResults = " + grantResults[0]);
                JSONObject data = new JSONObject();
                data.put("grantResult", grantResults[0] == PackageManager.PERMISSION_GRANTED);
                perCallback.invoke(data);
            }
        }
    }


    /***
     * 创建文件夹
     * @param path 路径
     * @param callback 回调
     */
    @UniJSMethod(uiThread = true)
    public void mkdirs(JSONObject path, UniJSCallback callback) {
        // The path is taken relative to the external storage root and split on "/", then each
        // level is created in turn. Example: "a/b" checks and creates "<root>/a/" and then
        // "<root>/a/b/".
        String p = path.getString("path");
        String[] names = p.split("/");
        StringBuilder dirPath = new StringBuilder();
        dirPath.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator);
        // Each segment extends dirPath, so a parent is always handled before its child and mkdir
        // (not mkdirs) suffices per level. An empty segment, as from a leading slash or "a//b",
        // only adds a separator and resolves to an existing directory.
        for (String s : names) {
            dirPath.append(s).append(File.separator);
            File file = new File(dirPath.toString());
            if (!file.exists()) {
                boolean mkdir = file.mkdir();
                if (!mkdir) {
                    // Keys are literally "error:" and "msg:", colon included; this answer carries
                    // "1" and the path that could not be created, and the loop carries on with the
                    // next level.
                    JSONObject data = new JSONObject();
                    data.put("error:", "1");
                    data.put("msg:", file + "创建失败");
                    callback.invoke(data);
                }
            }
        }
        // Final answer with error "0" and an empty msg, using the same colon-suffixed keys.
        JSONObject data = new JSONObject();
        data.put("error:", "0");
        data.put("msg:", "");
        callback.invoke(data);
    }


    /***
     * 获取wifi列表
     * @param options 数组
     * @param callback 返回结果
     */
    @UniJSMethod(uiThread = true)
    public void getWifiList(JSONObject options, UniJSCallback callback) {
        // Cleared first so a call made with Wi-Fi disabled answers an empty list rather than the
        // previous scan.
        SSIDList.clear();
        WifiManager wifiManager = (WifiManager) mUniSDKInstance.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // startScan only triggers a scan; getScanResults below returns whatever results the system
        // currently holds, which may come from an earlier scan.
        wifiManager.startScan();
        mWifiInfo = wifiManager.getConnectionInfo();
        if (wifiManager.isWifiEnabled()) {
            wifiList = wifiManager.getScanResults();
            ArrayList<String> list = new ArrayList();
            for (int i = 0; i < wifiList.size(); i++) {
                list.add(wifiList.get(i).SSID);
            }
            // Drops duplicate SSIDs while keeping the first occurrence: for each i, j walks down
            // from the end, so a removal never shifts an index still to be compared. Example: [A,
            // B, A, C, B] becomes [A, B, C]. Several entries with an empty SSID collapse into one.
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).equals(list.get(i))) {
                        list.remove(j);
                    }
                }
            }
            SSIDList = list;
        }
        JSONObject data = new JSONObject();
        // toArray gives the JS side a plain array of SSID strings.
        data.put("wifiList", SSIDList.toArray());
        callback.invoke(data);
    }

    /***
     * 连接wifi
     * @param options 数组
     * @param callback 返回结果
     */
    @UniJSMethod(uiThread = true)
    public void connWifi(JSONObject options, UniJSCallback callback) {
        // init runs on every call so the proxy holds a context before isWifiEnabled or connect is
        // used.
        WifiManagerProxy.get().init(mUniSDKInstance.getContext());
        String wifiName = options.getString("wifiName");
        JSONObject data = new JSONObject();
        // From Android 10 (Q) the app connects through a NetworkRequest carrying a
        // WifiNetworkSpecifier; older versions go through WifiManagerProxy.connect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!WifiManagerProxy.get().isWifiEnabled()) {
                // With Wi-Fi off only a toast is shown and the callback is never invoked.
                ReminderToast.show(mUniSDKInstance.getContext(), "请打开wifi");
                return;
            }
            // PATTERN_PREFIX matches any SSID that starts with wifiName, so "Box" also matches
            // "Box_5G". No passphrase is given to the builder.
            WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                    .setSsidPattern(new PatternMatcher(wifiName, PatternMatcher.PATTERN_PREFIX))
                    .build();
            // Removing NET_CAPABILITY_INTERNET lets the request match a Wi-Fi network that offers
            // no internet access.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifier)
                    .build();
            ConnectivityManager connectivityManager = (ConnectivityManager) mUniSDKInstance.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The system asks the user to pick a matching network; the answer arrives in
            // onAvailable or onUnavailable, both writing isConn into the same data object.
            connectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Binding the whole process makes the app's sockets use this Wi-Fi network
                    // even though it has no internet, so later traffic from the app reaches hosts
                    // on it.
                    connectivityManager.bindProcessToNetwork(network);
                    Log.i("TAG", "onAvailable: ");
                    data.put("isConn", true);
                    callback.invoke(data);
                }

                @Override
                public void onUnavailable() {
                    Log.i("TAG", "onUnavailable: ");
                    data.put("isConn", false);
                    callback.invoke(data);
                }
            });
        } else {
            // The pre-Q path hands an empty password string to the proxy; success or failure is
            // answered under the same isConn key as the Q path.
            WifiManagerProxy.get().connect(wifiName, "", new IWifiConnectListener() {
                @Override
                public void onConnectStart() {
                    LogUtil.logd("onConnectStart");
                }

                @Override
                public void onConnectSuccess() {
                    LogUtil.logd("onConnectSuccess");
                    data.put("isConn", true);
                    callback.invoke(data);
                }

                @Override
                public void onConnectFail(String s) {
                    LogUtil.logd("onConnectFail: " + s);
                    data.put("isConn", false);
                    callback.invoke(data);
                }
            });
        }
    }

    @UniJSMethod(uiThread = false)
    public void srvmapLogin(JSONObject param, UniJSCallback callback) {
        Log.e(TAG, "srvmapLogin--" + param.getString("username"));
        // Login runs only when a callback is supplied; without one the call does nothing beyond
        // logging.
        if (callback != null) {
            String username = param.getString("username");
            String token    = param.getString("token");
            // Username and token go into the N1CloudInfo static fields before login, so other code
            // reading them sees the same session.
            N1CloudInfo.userName = username;
            N1CloudInfo.token    = token;
            // init with the module context must come before srvmapClientLogin; the returned state
            // is answered in its toString form.
            MftpManager.getInstance().init(mUniSDKInstance.getContext());
            SrvmapLoginState state = MftpManager.getInstance().srvmapClientLogin(username, 0, token);

            JSONObject data = new JSONObject();
            data.put("loginState", state.toString());
            callback.invoke(data);
        }
    }

    @UniJSMethod(uiThread = false)
    public void srvmapLogout(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            // The listener is registered before logout is requested so the state change that
            // logout causes is delivered; invokeAndKeepAlive lets it report every later change as
            // well.
            MftpManager.getInstance().addSrvmapLoginCallback(new MftpManager.MftpLoginCallback() {
                @Override
                public void loginStateCallback(SrvmapLoginState state, String host, String service, String name) {
                    Log.e(TAG, "srvmapLoginStateCallback--" + state);

                    JSONObject data = new JSONObject();
                    data.put("loginState", state.toString());
                    data.put("host", host);
                    data.put("service", service);
                    data.put("username", name);
                    callback.invokeAndKeepAlive(data);
                }
            });
        }
        // Logout is requested whether or not a callback was given.
        MftpManager.getInstance().srvmap_client_logout();
    }

    @UniJSMethod(uiThread = false)
    public void srvmapLoginStateCallback(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            // Registers a listener without changing any state; every later login-state change is
            // sent with host, service and username.
            MftpManager.getInstance().addSrvmapLoginCallback(new MftpManager.MftpLoginCallback() {
                @Override
                public void loginStateCallback(SrvmapLoginState state, String host, String service, String name) {
                    Log.e(TAG, "srvmapLoginStateCallback--" + state);

                    JSONObject data = new JSONObject();
                    data.put("loginState", state.toString());
                    data.put("host", host);
                    data.put("service", service);
                    data.put("username", name);
                    callback.invokeAndKeepAlive(data);
                }
            });
        }
    }

    @UniJSMethod(uiThread = false)
    public void srvmapStart(JSONObject param, UniJSCallback callback) {
        Log.e(TAG, "srvmapStart--" + param.toJSONString());
        // boxjid is saved to N1CloudInfo.boxJid and the synchronous result of srvmapClientStart is
        // answered as startState.
        if (callback != null) {
            String boxJid = param.getString("boxjid");
            N1CloudInfo.boxJid = boxJid;
            SrvmapStartState state = MftpManager.getInstance().srvmapClientStart(boxJid);

            Log.e(TAG, "code--" + state);

            JSONObject data = new JSONObject();
            data.put("startState", state.toString());
            callback.invoke(data);
        }
    }

    @UniJSMethod(uiThread = false)
    public void srvmapLoginStop(JSONObject param, UniJSCallback callback) {
        // boxjid is read before the callback check because the stop call below runs even without a
        // callback.
        String boxJid = param.getString("boxjid");
        if (callback != null) {
            // The listener is added before stop so the resulting start-state change, and any later
            // one, reaches the caller.
            MftpManager.getInstance().addSrvmapStartCallback(new MftpManager.MftpStartCallback() {
                @Override
                public void startStateCallback(SrvmapStartState state, String boxJid) {
                    Log.e(TAG, "srvmapStartStateCallback--" + state);

                    JSONObject data = new JSONObject();
                    data.put("srvmapStartState", state.toString());
                    data.put("boxjid", boxJid);
                    callback.invokeAndKeepAlive(data);
                }
            });
        }
        MftpManager.getInstance().srvmap_client_stop(boxJid);
    }

    @UniJSMethod(uiThread = false)
    public void srvMapCheck() {
        // Delegates to MftpManager.srvMapCheck; nothing is answered to JS.
        MftpManager.getInstance().srvMapCheck();
    }

    @UniJSMethod(uiThread = true)
    public void srvmapStartStateCallback(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            // Same listener that srvmapLoginStop registers, but nothing is started or stopped;
            // each start-state change is reported with its boxjid.
            MftpManager.getInstance().addSrvmapStartCallback(new MftpManager.MftpStartCallback() {
                @Override
                public void startStateCallback(SrvmapStartState state, String boxJid) {
                    Log.e(TAG, "srvmapStartStateCallback--" + state);

                    JSONObject data = new JSONObject();
                    data.put("srvmapStartState", state.toString());
                    data.put("boxjid", boxJid);
                    callback.invokeAndKeepAlive(data);
                }
            });
        }
    }

    @UniJSMethod(uiThread = true)
    public void getP2PSession(JSONObject param, UniJSCallback callback) {
        Log.e(TAG, "getP2PSession--" + param.toJSONString());
        if (callback != null) {
            String boxjid = param.getString("boxjid");
            // -1 is the value answered when getP2pSeesion throws.
            long session = -1;//无效值；
            try {
                session = MftpManager.getInstance().getP2pSeesion(boxjid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject data = new JSONObject();
            // Sent as a decimal string so session values above 2^53 stay exact, since JS numbers
            // are doubles.
            data.put("p2pSession", String.valueOf(session));
            callback.invoke(data);
        }
    }

    @UniJSMethod(uiThread = true)
    public void getLoginState(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            // Reads the manager's current field directly, so the answer is whatever state
            // MftpManager last recorded.
            SrvmapLoginState state = MftpManager.getInstance().srv_login_state;
            JSONObject data = new JSONObject();
            data.put("loginState", state.toString());
            callback.invoke(data);
        }
    }

    @UniJSMethod(uiThread = true)
    public void getStartState(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            // Like getLoginState, answers the start state MftpManager last recorded, without
            // waiting for a change.
            SrvmapStartState state = MftpManager.getInstance().srv_start_state;
            JSONObject data = new JSONObject();
            data.put("startState", state.toString());
            callback.invoke(data);
        }
    }

    @UniJSMethod(uiThread = true)
    public void setNetInfo(JSONObject param) {
        // Writes global config read elsewhere: the current IP, the "isIntranet" flag stored as
        // AppConfig.isLAN, and the mount directory. Nothing is answered.
        N1CloudInfo.currentIp   = param.getString("currentIp");
        AppConfig.isLAN         = param.getBoolean("isIntranet");
        AppConfig.mntDir        = param.getString("mntDir");
    }

    @UniJSMethod(uiThread = true)
    public void mqttConnState(JSONObject param, UniJSCallback callback) {
        String clientId = param.getString("clientId");
        if (callback != null) {
            JSONObject data = new JSONObject();
            // A key with a non-null value is required; an unknown id answers mqttConnState null,
            // which differs from false for a known client that is not connected.
            if (mqttMap.containsKey(clientId) && mqttMap.get(clientId) != null) {
                data.put("mqttConnState", mqttMap.get(clientId).isConnected());
            }else {
                data.put("mqttConnState", null);
            }
            callback.invoke(data);
        }
    }

    @UniJSMethod(uiThread = true)
    public void mqttDisconnect(JSONObject param) {
        String clientId = param.getString("clientId");
        try {
            if (mqttMap.containsKey(clientId) && mqttMap.get(clientId) != null) {
                // The client stays in mqttMap after disconnect, so mqttConnState can still be
                // asked about the same id.
                mqttMap.get(clientId).disconnect();
            }
        } catch (MqttException e) {
            throw new RuntimeException(e);
        }
    }

    public void mqttToken() {
        // Builds a GETTOKEN command as a JSON body with Gson from a username, version 1, the code
        // field and a one-element params array, then posts it through HttpHelper;
        // RxHelper.handleResult processes the response before MySubscriber sees it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", "demo_user");
        map.put("version", 1);
        map.put("code", code);
        map.put("cmd", "GETTOKEN");
        map.put("params", new String[] { "3" });
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);

        HttpHelper.getDefault().postBody("http://127.0.0.1:9001/oauth", body).compose(RxHelper.handleResult()).subscribe(new MySubscriber<String>() {
            @Override
            public void _onError(String code, String msg) {
                LogUtil.logd("mqtttoken _onError code = " + code + " msg = " + msg);
            }

            @Override
            public void _onNext(String s) {
                LogUtil.logd("mqtttoken _onNext = " + s);
                // Only a response whose text contains "token" is parsed as a JSON object and its
                // token member read.
                if (s.contains("token")) {
                    JsonObject obj = gson.fromJson(s, JsonObject.class);
                    obj.get("token").getAsString();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Treats the 64-bit value as unsigned: -1 becomes "18446744073709551615", while 5 stays "5".
     */
    public String parseToken(long token) {
        return Long.toUnsignedString(token);
    }

    @UniJSMethod(uiThread = true)
    public void mqttConn(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            // All seven parameters must be present; getBoolean and getInteger results are unboxed,
            // so a missing cleanSession, timeout or keepAliveInterval throws before any client is
            // created.
            String url          = param.getString("url");
            String username     = param.getString("username");
            String mqttToken    = param.getString("mqttToken");
            String topic        = param.getString("topic");
            boolean cleanSession = param.getBoolean("cleanSession");
            int connectionTimeOut = param.getInteger("timeout");
            int keepAliveInterval = param.getInteger("keepAliveInterval");


            // Login name and client id share the "@4" suffix, but the id uses the hex form of the
            // username: for username "ab" the name is "ab@4" and the id is
            // HexUtils.str2HexStr("ab") + "@4".
            String name = username + "@4";
            LogUtil.logd("mqttConn url = " + url + " name = " + name);
            String clientId = HexUtils.str2HexStr(username) + "@4";
            // Each call creates a new client; the map entry for its id is replaced only when this
            // connection succeeds.
            MqttAndroidClient mqtt = new MqttAndroidClient(mUniSDKInstance.getContext().getApplicationContext(), url, clientId);
            MqttConnectOptions mOptions = new MqttConnectOptions();
            mOptions.setCleanSession(cleanSession);
            // Timeout and keep-alive values are in seconds, as Paho's MqttConnectOptions defines
            // them.
            mOptions.setConnectionTimeout(connectionTimeOut);
            mOptions.setKeepAliveInterval(keepAliveInterval);
            mOptions.setUserName(name);
            // The token supplied by JS is used as the MQTT password.
            mOptions.setPassword(mqttToken.toCharArray());
            // With a topic given, a retained last-will message "0" at QoS 2 is set, so the broker
            // publishes it on that topic if the client drops without a clean disconnect.
            if (topic != null && !topic.isEmpty())
                mOptions.setWill(topic, "0".getBytes(), 2, true);
            try {
                mqtt.connect(mOptions, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        IMqttAsyncClient client = asyncActionToken.getClient();
                        // Stored under the id reported by the connected client, which is the
                        // clientId built above, so JS must later pass that same id to the other
                        // MQTT methods.
                        mqttMap.put(client.getClientId(), mqtt);
                        LogUtil.logd("MQTT连接 连接成功 --" + client.getClientId());
                        JSONObject data = new JSONObject();
                        data.put("clientId", client.getClientId());
                        data.put("mqttConnState", true);
                        // invokeAndKeepAlive keeps the JS callback usable after this first answer.
                        callback.invokeAndKeepAlive(data);
                    }
                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        IMqttAsyncClient client = asyncActionToken.getClient();
                        LogUtil.logd("MQTT连接 连接失败 --" + client.getClientId() + "msg =" + exception.getMessage());
                        String clientId = client.getClientId();
                        try {
                            // On failure the client is disconnected and any map entry for its id
                            // removed, so mqttConnState then answers null for that id.
                            mqtt.disconnect();
                            mqttMap.remove(clientId);
                        } catch (MqttException e) {
                            throw new RuntimeException(e);
                        }
                        JSONObject data = new JSONObject();
                        data.put("clientId", clientId);
                        data.put("mqttConnState", false);
                        callback.invokeAndKeepAlive(data);
                    }
                });
            } catch (MqttException e) {
                throw new RuntimeException(e);
            }

        }
    }

    @UniJSMethod(uiThread = true)
    public void mqttSubscribe(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            String clientId = param.getString("clientId");
            // A clientId not present in mqttMap gets an error event instead of subscriptions.
            if (mqttMap.containsKey(clientId) && mqttMap.get(clientId) != null) {
                // Each topicList entry needs topic and qos; every entry is parsed before any
                // subscribe call, so a malformed entry throws before anything is subscribed.
                JSONArray mqttTopicList = param.getJSONArray("topicList");
                List<MqttTopicBean> list = new ArrayList<>();
                for (int i = 0; i < mqttTopicList.size(); i++) {
                    JSONObject jsonObject = mqttTopicList.getJSONObject(i);
                    String topic = jsonObject.getString("topic");
                    int qos = jsonObject.getInteger("qos");
                    list.add(new MqttTopicBean(topic, qos));
                }

                for (MqttTopicBean bean : list) {
                    try {
                        // Subscriptions are made one by one; a failure is rethrown and the
                        // remaining topics are not subscribed.
                        mqttMap.get(clientId).subscribe(bean.getTopic(), bean.getQos());
                    } catch (MqttException e) {
                        throw new RuntimeException(e);
                    }
                }

                // Paho's setCallback replaces any callback set by an earlier mqttSubscribe on the
                // same client, so only the latest JS callback receives messages and connection
                // loss.
                mqttMap.get(clientId).setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {
                        LogUtil.logd("connectionLost ");
                        JSONObject ret = new JSONObject();
                        ret.put("method", "connectionLost");
                        callback.invokeAndKeepAlive(ret);
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) throws Exception {
                        JSONObject ret = new JSONObject();
                        // The method field holds the raw payload as text for every topic,
                        // including the protobuf topics below whose bytes need not be readable
                        // text.
                        ret.put("method", "messageArrived msg = " + new String(message.getPayload()));
                        LogUtil.logd("messageArrived topic = " + topic);
                        // Topics are routed by prefix: box/asynctaskmanager and box/offlinetask
                        // payloads are parsed as their protobuf taskinfo messages and the id,
                        // command and status forwarded with a type tag; a payload that fails to
                        // parse throws out of messageArrived.
                        if (topic.startsWith("box/asynctaskmanager")) {
                            Asynctaskmanager.taskinfo taskinfo = Asynctaskmanager.taskinfo.parseFrom(message.getPayload());
                            LogUtil.logd("asynctaskmanager taskinfo = " + taskinfo.getId()
                                    + " --- " + taskinfo.getCmd() + " -- " + taskinfo.getStatus());
                            ret.put("type", "asynctaskmanager");
                            ret.put("taskId", taskinfo.getId());
                            ret.put("taskCmd", taskinfo.getCmd());
                            ret.put("taskStatus", taskinfo.getStatus());
                            callback.invokeAndKeepAlive(ret);
                            switch (taskinfo.getCmd()) {
                                case LISTALL:
                                    taskinfo.getStatus();
                                    break;
                                case UPGRADE://升级
                                    taskinfo.getStatus();
                                    break;
                                default:
                                    break;
                            }
                        }else if (topic.startsWith("box/offlinetask")) {
                            Offlinetask.taskinfo taskinfo = Offlinetask.taskinfo.parseFrom(message.getPayload());
                            LogUtil.logd("offlineTask taskinfo = " + taskinfo.getId() + " --- "
                                    + taskinfo.getCmd() + " -- " + taskinfo.getStatus());
                            ret.put("type", "offlineTask");
                            ret.put("taskId", taskinfo.getId());
                            ret.put("taskCmd", taskinfo.getCmd());
                            ret.put("taskStatus", taskinfo.getStatus());
                            callback.invokeAndKeepAlive(ret);
                        }else {
                            // Any other topic is forwarded as plain text under type "other".
                            String s = "";
                            if (message != null) {
                                s = new String(message.getPayload());
                            }
                            ret.put("type", "other");
                            ret.put("msg", s);
                            callback.invokeAndKeepAlive(ret);
                        }
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                        // Fires once delivery of a message this client published completes; the
                        // message text is sent back with method deliveryComplete.
                        LogUtil.logd("Subscribe deliveryComplete");
                        JSONObject ret = new JSONObject();
                        ret.put("method", "deliveryComplete");
                        try {
                            ret.put("msg", token.getMessage().toString());
                        } catch (MqttException e) {
                            throw new RuntimeException(e);
                        }
                        callback.invokeAndKeepAlive(ret);
                    }
                });

            }else {
                JSONObject ret = new JSONObject();
                ret.put("method", "error");
                ret.put("msg", "clientId 对象不存在");
                callback.invokeAndKeepAlive(ret);
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void getVideoFolder(UniJSCallback callback) {
        if (callback != null) {
            // Runs off the UI thread per its annotation and answers a fastjson string, not an
            // object, as do the other media queries below.
            String ret = JSON.toJSONString(MediaStoryDatabase.getVideoFolderData(mUniSDKInstance.getContext()));
            LogUtil.logd(ret);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = true)
    public void startGtDoc(UniJSCallback callback) {
        if (callback != null) {
            // Each call first stops the scan started earlier and drops its pending results, then
            // starts a new one and replaces the reference.
            stopGtDoc();
            // The new thread posts its results to mUIHandler, which forwards them to docCallback.
            mDocumentScanThread = new DocumentScanThread(mUniSDKInstance.getContext(), mUIHandler);
            mDocumentScanThread.start();
            // This method and mUIHandler both run on the main thread, so a batch posted right
            // after start is handled only after this assignment.
            docCallback = callback;
        }
    }

    @UniJSMethod(uiThread = true)
    public void stopGtDoc() {
        // mDocumentScanThread is only assigned by startGtDoc.
        if (mDocumentScanThread != null) {
            mDocumentScanThread.setStop();
        }
        mUIHandler.removeCallbacksAndMessages(null);
        docCallback = null;
    }

    @UniJSMethod(uiThread = false)
    public void getAudioData(UniJSCallback callback) {
        if (callback != null) {
            String ret = JSON.toJSONString(MediaStoryDatabase.getAudioData(mUniSDKInstance.getContext()));
            LogUtil.logd(ret);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void getFolderData(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            String path = param.getString("path");
            String ret = "";
            // An empty path lists the root through MediaStoryDatabase.getRoot; any other path
            // lists that folder. The "path" key is required, since isEmpty is called on it.
            if (path.isEmpty())
                ret = JSON.toJSONString(MediaStoryDatabase.getRoot());
            else
                ret = JSON.toJSONString(MediaStoryDatabase.getFolderData(path));
            LogUtil.logd(ret);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void fileExists(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            String path = param.getString("path");
            // path is relative to the external storage root; the answer is the JSON string true or
            // false.
            String abPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + path;
            String ret = JSON.toJSONString(new File(abPath).exists());
            LogUtil.logd(ret);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void getPicDataDay(UniJSCallback callback) {
        if (callback != null) {
            // Uses getPicData with argument 0, while the month and year variants use getUpPicData
            // with 1 and 2 and null filters.
            String ret = JSON.toJSONString(MediaStoryDatabase.getPicData(mUniSDKInstance.getContext(), 0));
            LogUtil.logd(ret);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void getPicDataMonth(UniJSCallback callback) {
        if (callback != null) {
            String ret = JSON.toJSONString(MediaStoryDatabase.getUpPicData(mUniSDKInstance.getContext(), 1,
                    null, null, false));
            LogUtil.logd(ret);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void getPicDataYear(UniJSCallback callback) {
        if (callback != null) {
            String ret = JSON.toJSONString(MediaStoryDatabase.getUpPicData(mUniSDKInstance.getContext(), 2,
                    null, null, false));
            LogUtil.logd(ret);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void getPicDataAlbum(UniJSCallback callback) {
        if (callback != null) {
            // HashMap iteration order is not defined, so the order of albums in the answer is not
            // defined either.
            HashMap<String, ArrayList<PicItemBean>> map = MediaStoryDatabase.getAlbumMap(mUniSDKInstance.getContext());
            List<PicAlbumItemBean> list = new ArrayList<>();
            for (HashMap.Entry<String, ArrayList<PicItemBean>> entry : map.entrySet()) {
                list.add(new PicAlbumItemBean(entry.getKey(), entry.getValue()));
            }

            String ret = JSON.toJSONString(list);
            LogUtil.logd(ret);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void getVideoDataAlbum(UniJSCallback callback) {
        if (callback != null) {
            // Same map-to-list conversion as getPicDataAlbum, over the video album map; unlike the
            // picture variant the result is not logged.
            HashMap<String, ArrayList<PicItemBean>> map = MediaStoryDatabase.getAlbumMapVideo(mUniSDKInstance.getContext());
            List<PicAlbumItemBean> list = new ArrayList<>();
            for (HashMap.Entry<String, ArrayList<PicItemBean>> entry : map.entrySet()) {
                list.add(new PicAlbumItemBean(entry.getKey(), entry.getValue()));
            }

            String ret = JSON.toJSONString(list);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = true)
    public void initDb(JSONObject param) {
        String username = param.getString("username");
        String boxJid = param.getString("boxJid");
        LogUtil.logd("initDb username = " + username + " boxJid = " + boxJid);
        // Passes the application context, which outlives the page, together with the username and
        // boxJid that select the database.
        DatabaseManager.getInstance().initDb(mUniSDKInstance.getContext().getApplicationContext(), username, boxJid);
    }

    /**
     * Creates the per-user, per-box directory and builds a Room transfer database there. The built
     * instance is not stored.
     */
    public void db(Context context, String username, String boxJid) {
        LogUtil.logd("initDb username = " + username);
        // Path layout: the parent of filesDir, then database/<username>/<boxJid>/transfer.db.
        // Example: username u and boxJid b give ".../database/u/b//transfer.db"; the doubled slash
        // resolves to the same file.
        String dir = context.getFilesDir().getParent() + "/database/";
        String db = dir + username + "/" + boxJid + "/";
        File dbDir = new File(db);
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }

        File file = new File(db + "/transfer.db");
        LogUtil.logd("initDb file = " + file.getAbsolutePath());
        try {
            // These lookups only log whether the Room SQLite support classes can be loaded; a
            // missing class is logged and building still goes ahead.
            Class.forName("androidx.sqlite.db.SupportSQLiteCompat");
            Class.forName("androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory");
            Log.d("SrvMapModule", "Successfully loaded FrameworkSQLiteOpenHelperFactory class");
        } catch (ClassNotFoundException e) {
            Log.e("SrvMapModule", "Error loading FrameworkSQLiteOpenHelperFactory class", e);
        }

        try {
            // Destructive migration drops and recreates tables when the schema version changes
            // without a migration, multi-instance invalidation passes table-change notifications
            // between instances of the same file, and main-thread queries are allowed. Build
            // failures are printed and swallowed.
            Room.databaseBuilder(context.getApplicationContext(), TransferDatabase.class, file.getAbsolutePath())
                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .enableMultiInstanceInvalidation()
                    .allowMainThreadQueries()
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logd("initDb file = " + file.getAbsolutePath() + " db -----------");
    }

    /**
     * Shared by every builder in this class; onCreate runs only when the database file is first
     * created, not on each open.
     */
    private static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            Log.d("HistoryDatabase", "Database created successfully");
        }
    };

    @UniJSMethod(uiThread = true)
    public void registerTransferCallback(UniJSCallback callback) {
        if (callback != null) {
            // The listener reads this field when each event fires, so a later registration changes
            // where events go.
            transferCallback = callback;

            // Each non-null registration adds a listener through addMftpTransferCallback.
            MftpManager.getInstance().addMftpTransferCallback(new MftpManager.MftpTransferCallback() {
                @Override
                public void onError(int cmd, int errorCode, String appUrl, String boxUrl, long fileId) {
                    LogUtil.logd("onError errCode = " + errorCode);
                    JSONObject jsonObj = toJsonObj("onError", cmd, errorCode, appUrl, boxUrl, fileId, 0, 0);
                    // All transfer events go to the most recently registered callback field.
                    // Registering with a null callback clears that field; the listener stays
                    // registered and then reports to no one.
                    if (transferCallback != null) transferCallback.invokeAndKeepAlive(jsonObj);
                }

                @Override
                public void onReady(int cmd, String appUrl, String boxUrl, long fileId) {
                    LogUtil.logd("onReady appUrl = " + appUrl + " fileId = " + fileId);
                    JSONObject jsonObj = toJsonObj("onReady", cmd, 0, appUrl, boxUrl, fileId, 0, 0);
                    if (transferCallback != null) transferCallback.invokeAndKeepAlive(jsonObj);
                }

                @Override
                public void onAck(int cmd, String appUrl, String boxUrl, long fileId, long size, long length) {
                    LogUtil.logd("onAck fileId=" + fileId + " size = " + size + " length = " + length);
                    JSONObject jsonObj = toJsonObj("onAck", cmd, 0, appUrl, boxUrl, fileId, size, length);
                    if (transferCallback != null) transferCallback.invokeAndKeepAlive(jsonObj);
                }

                @Override
                public void onRelease(int cmd, String appUrl, String boxUrl, long fileId) {
                    LogUtil.logd("onRelease appUrl = " + appUrl);
                    JSONObject jsonObj = toJsonObj("onRelease", cmd, 0, appUrl, boxUrl, fileId, 0, 0);
                    if (transferCallback != null) transferCallback.invokeAndKeepAlive(jsonObj);
                    // For transfer types 2 and 5 the local file at appUrl is passed to
                    // MediaStoryDatabase.notifyMedia, after the JS callback has received
                    // onRelease.
                    switch (cmd) {
                        case 2:
                        case 5:
                            MediaStoryDatabase.notifyMedia(mUniSDKInstance.getContext(), appUrl);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            transferCallback = null;
        }
    }

    /**
     * Builds the single event shape shared by the four transfer events; fields an event lacks are
     * filled with 0, e.g. onReady sends errCode, size and length as 0.
     */
    private JSONObject toJsonObj(String methodName, int cmd, int errorCode, String appUrl, String boxUrl, long fileId, long size, long length) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("methodName", methodName);
        jsonObject.put("transferType", cmd);
        jsonObject.put("errCode", errorCode);
        jsonObject.put("appUrl", appUrl);
        jsonObject.put("boxUrl", boxUrl);
        jsonObject.put("fileId", fileId);
        jsonObject.put("size", size);
        jsonObject.put("length", length);
        return jsonObject;
    }

    @UniJSMethod(uiThread = true)
    public void uploadFile(JSONObject param) {
        String appUrl = param.getString("appUrl");
        String boxUrl = param.getString("boxUrl");
        // fileType and mtime are required, since getInteger and getLong results are unboxed.
        int fileType = param.getInteger("fileType");
        long mtime = param.getLong("mtime");
        LogUtil.logd("uploadFile appUrl = " + appUrl + " boxUrl = " + boxUrl + " fileType = " + fileType + " mtime=" + mtime);
        TransferManager.getInstance().upload(appUrl, boxUrl, fileType, mtime);
    }

    @UniJSMethod(uiThread = false)
    public void uploadGetCount(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            JSONArray states = param.getJSONArray("tbStatus");
            // tbStatus is copied into an int array, e.g. [1, 3] becomes {1, 3}; an empty array is
            // passed on as a zero-length filter.
            int[] state = new int[states.size()];
            for (int i = 0; i < states.size(); i++) {
                state[i] = states.getInteger(i);
            }
            // The count is answered as a number rather than a JSON string.
            long ret = TransferManager.getInstance().uploadCount(state);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void uploadGetList(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            String orderBy = param.getString("orderBy");
            String orderType = param.getString("orderType");
            int start = param.getInteger("start");
            // The value under "end" is passed as uploadList's count argument.
            int count = param.getInteger("end");
            JSONArray states = param.getJSONArray("tbStatus");
            int[] state = new int[states.size()];
            for (int i = 0; i < states.size(); i++) {
                state[i] = states.getInteger(i);
            }
            String ret = JSON.toJSONString(TransferManager.getInstance().uploadList(orderBy, orderType, start, count, state));
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void uploadToStateFromStatus(JSONObject param) {
        // Moves every upload whose status is in tbStatus to toState; nothing is answered.
        int newState    = param.getInteger("toState");
        JSONArray states = param.getJSONArray("tbStatus");
        int[] state     = new int[states.size()];
        for (int i = 0; i < states.size(); i++) {
            state[i] = states.getInteger(i);
        }
        TransferManager.getInstance().uploadUpdateState(newState, state);
    }

    @UniJSMethod(uiThread = false)
    public void uploadToStateFromIds(JSONObject param) {
        // Sets each upload whose id is listed in tbIds to toState; nothing is answered.
        int newState       = param.getInteger("toState");
        JSONArray tbIds    = param.getJSONArray("tbIds");
        long[] ids         = new long[tbIds.size()];
        for (int i = 0; i < tbIds.size(); i++) {
            ids[i] = tbIds.getInteger(i);
        }
        TransferManager.getInstance().uploadUpdateStateIds(newState, ids);
    }

    @UniJSMethod(uiThread = false)
    public void uploadDelFromStatus(JSONObject param) {
        JSONArray states = param.getJSONArray("tbStatus");
        int[] state = new int[states.size()];
        for (int i = 0; i < states.size(); i++) {
            state[i] = states.getInteger(i);
        }
        // Deletes every upload whose status is in tbStatus.
        TransferManager.getInstance().uploadDelStatus(state);
    }

    @UniJSMethod(uiThread = false)
    public void uploadDelFromIds(JSONObject param) {
        // Deletes the uploads whose ids are listed in tbIds.
        JSONArray tbIds = param.getJSONArray("tbIds");
        long[] ids = new long[tbIds.size()];
        for (int i = 0; i < tbIds.size(); i++) {
            ids[i] = tbIds.getInteger(i);
        }
        TransferManager.getInstance().uploadDelIds(ids);
    }

    @UniJSMethod(uiThread = true)
    public void downloadFile(JSONObject param) {
        String appUrl = param.getString("appUrl");
        String boxUrl = param.getString("boxUrl");
        int fileType = param.getInteger("fileType");
        // Queues a download through TransferManager; nothing is answered.
        TransferManager.getInstance().download(appUrl, boxUrl, fileType);
    }

    @UniJSMethod(uiThread = false)
    public void downloadGetCount(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            JSONArray states = param.getJSONArray("tbStatus");
            int[] state = new int[states.size()];
            for (int i = 0; i < states.size(); i++) {
                state[i] = states.getInteger(i);
            }
            // Answered as a number, like uploadGetCount.
            long ret = TransferManager.getInstance().downloadCount(state);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void downloadGetList(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            String orderBy = param.getString("orderBy");
            String orderType = param.getString("orderType");
            int start = param.getInteger("start");
            // As in uploadGetList, the value under "end" is the count argument.
            int count = param.getInteger("end");
            JSONArray states = param.getJSONArray("tbStatus");
            int[] state = new int[states.size()];
            for (int i = 0; i < states.size(); i++) {
                state[i] = states.getInteger(i);
            }
            String ret = JSON.toJSONString(TransferManager.getInstance().downloadList(orderBy, orderType, start, count, state));
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void downloadToStateFromStatus(JSONObject param) {
        int newState = param.getInteger("toState");
        JSONArray states = param.getJSONArray("tbStatus");
        int[] state = new int[states.size()];
        for (int i = 0; i < states.size(); i++) {
            state[i] = states.getInteger(i);
        }
        // Moves every download whose status is in tbStatus to toState.
        TransferManager.getInstance().downloadUpdateState(newState, state);
    }

    @UniJSMethod(uiThread = false)
    public void downloadToStateFromIds(JSONObject param) {
        int newState = param.getInteger("toState");
        JSONArray tbIds = param.getJSONArray("tbIds");
        long[] ids = new long[tbIds.size()];
        for (int i = 0; i < tbIds.size(); i++) {
            ids[i] = tbIds.getInteger(i);
        }
        // Sets each listed download id to toState.
        TransferManager.getInstance().downloadUpdateStateIds(newState, ids);
    }

    @UniJSMethod(uiThread = false)
    public void downloadDelFromStatus(JSONObject param) {
        JSONArray states = param.getJSONArray("tbStatus");
        int[] state = new int[states.size()];
        for (int i = 0; i < states.size(); i++) {
            state[i] = states.getInteger(i);
        }
        // Deletes every download whose status is in tbStatus.
        TransferManager.getInstance().downloadDelStatus(state);
    }

    @UniJSMethod(uiThread = false)
    public void downloadDelFromIds(JSONObject param) {
        JSONArray tbIds = param.getJSONArray("tbIds");
        long[] ids = new long[tbIds.size()];
        for (int i = 0; i < tbIds.size(); i++) {
            ids[i] = tbIds.getInteger(i);
        }
        // Deletes the downloads whose ids are listed.
        TransferManager.getInstance().downloadDelIds(ids);
    }


    @UniJSMethod(uiThread = true)
    public void downloadLinkFile(JSONObject param, UniJSCallback callback) {
        String boxJid = param.getString("boxJid");
        String appUrl = param.getString("appUrl");
        String boxUrl = param.getString("boxUrl");
        int fileType = param.getInteger("fileType");

        // srvStartLinkMap keys mark boxes already linked. An unlinked box is first started with
        // srvmapClientLinkStart: code 0 is answered and the download queued, any other code is
        // answered as is and nothing is queued. A linked box is queued at once and answered 0. A
        // callback is required here.
        if (!AppConfig.srvStartLinkMap.containsKey(boxJid)) {
            int code = MftpManager.getInstance().srvmapClientLinkStart(boxJid);
            if (code == 0) {
                callback.invoke(code);
                TransferManager.getInstance().downloadLink(boxJid, appUrl, boxUrl, fileType);
            } else {
                callback.invoke(code);
                LogUtil.logd("映射失败");
            }
        } else {
            TransferManager.getInstance().downloadLink(boxJid, appUrl, boxUrl, fileType);
            callback.invoke(0);
            LogUtil.logd("已映射过了");
        }
    }

    @UniJSMethod(uiThread = false)
    public void downloadLinkGetCount(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            JSONArray states = param.getJSONArray("tbStatus");
            int[] state = new int[states.size()];
            for (int i = 0; i < states.size(); i++) {
                state[i] = states.getInteger(i);
            }
            // Answered as a number, like the other count methods.
            long ret = TransferManager.getInstance().downloadLinkCount(state);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void downloadLinkGetList(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            int start = param.getInteger("start");
            // Unlike the upload and download lists, no ordering parameters are taken; "end" is
            // again the count argument.
            int count = param.getInteger("end");
            JSONArray states = param.getJSONArray("tbStatus");
            int[] state = new int[states.size()];
            for (int i = 0; i < states.size(); i++) {
                state[i] = states.getInteger(i);
            }
            String ret = JSON.toJSONString(TransferManager.getInstance().downloadLinkList(start, count, state));
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void downloadLinkToStateFromStatus(JSONObject param) {
        int newState = param.getInteger("toState");
        JSONArray states = param.getJSONArray("tbStatus");
        int[] state = new int[states.size()];
        for (int i = 0; i < states.size(); i++) {
            state[i] = states.getInteger(i);
        }
        // Moves every link download whose status is in tbStatus to toState.
        TransferManager.getInstance().downloadLinkUpdateState(newState, state);
    }

    @UniJSMethod(uiThread = false)
    public void downloadLinkToStateFromIds(JSONObject param) {
        int newState = param.getInteger("toState");
        JSONArray tbIds = param.getJSONArray("tbIds");
        long[] ids = new long[tbIds.size()];
        for (int i = 0; i < tbIds.size(); i++) {
            ids[i] = tbIds.getInteger(i);
        }
        // Sets each listed link-download id to toState.
        TransferManager.getInstance().downloadLinkUpdateStateIds(newState, ids);
    }

    @UniJSMethod(uiThread = false)
    public void downloadLinkDelFromStatus(JSONObject param) {
        JSONArray states = param.getJSONArray("tbStatus");
        int[] state = new int[states.size()];
        for (int i = 0; i < states.size(); i++) {
            state[i] = states.getInteger(i);
        }
        TransferManager.getInstance().downloadLinkDelStatus(state);
    }

    @UniJSMethod(uiThread = false)
    public void downloadLinkDelFromIds(JSONObject param) {
        JSONArray tbIds = param.getJSONArray("tbIds");
        long[] ids = new long[tbIds.size()];
        for (int i = 0; i < tbIds.size(); i++) {
            ids[i] = tbIds.getInteger(i);
        }
        TransferManager.getInstance().downloadLinkDelIds(ids);
    }

    @UniJSMethod(uiThread = false)
    public void backup(JSONObject param) {
        String rootPath = param.getString("rootPath");
        String username = param.getString("username");
        String cloudFileUrl = param.getString("cloudFileUrl");
        // folderName must be an array; its names are copied into a String array and passed to
        // BackupUtils with the root path, username and cloud file URL.
        JSONArray folderNames = param.getJSONArray("folderName");
        String[] folderNameArray = new String[folderNames.size()];
        for (int i = 0; i < folderNames.size(); i++) {
            folderNameArray[i] = folderNames.getString(i);
        }
        // BackupUtils is reached through its companion's instance factory with the module context.
        BackupUtils.Companion.instance(mUniSDKInstance.getContext())
                .action(folderNameArray, rootPath, username, cloudFileUrl);
    }

    @UniJSMethod(uiThread = false)
    public void backupPause() {
        // Pause, continue and delete act on the backup queue as a whole; none of them answers JS.
        TransferManager.getInstance().backupPause();
    }

    @UniJSMethod(uiThread = false)
    public void backupContinue() {
        TransferManager.getInstance().backupContinue();
    }

    @UniJSMethod(uiThread = false)
    public void backupDel() {
        TransferManager.getInstance().backupDel();
    }

    @UniJSMethod(uiThread = false)
    public void backupGetTransferStateCount(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            JSONArray states = param.getJSONArray("tbStatus");
            long ret = 0;
            int[] array = new int[states.size()];
            // An empty tbStatus means no filter, and the total from backupGetTransferCount is
            // answered; otherwise only the listed states are counted, e.g. [2] counts entries
            // whose state is 2.
            if (states.isEmpty()) {
                ret = TransferManager.getInstance().backupGetTransferCount();
            } else {
                for (int i = 0; i < states.size(); i++) {
                    array[i] = states.getInteger(i);
                }
                ret = TransferManager.getInstance().backupGetTransferStateCount(array);
            }
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = false)
    public void backupGetList(JSONObject param, UniJSCallback callback) {
        if (callback != null) {
            int start = param.getInteger("start");
            // The value under "end" is passed as backupGetList's count argument.
            int count = param.getInteger("end");
            JSONArray states = param.getJSONArray("tbStatus");
            int[] state = new int[states.size()];
            for (int i = 0; i < states.size(); i++) {
                state[i] = states.getInteger(i);
            }
            String ret = JSON.toJSONString(TransferManager.getInstance().backupGetList(start, count, state));
            LogUtil.logd("backupGetList ret = " + ret);
            callback.invoke(ret);
        }
    }

    @UniJSMethod(uiThread = true)
    public void clearUpQueue() {
        // MftpManager.cancel runs before the transmitControl queue is emptied; its second argument
        // differs per queue: 3 here, 2 in clearDownQueue and 4 in clearBackupQueue.
        MftpManager.getInstance().cancel(0, 3);
        MftpManager.getInstance().transmitControl.mftpUpRemoveAll();
    }
    @UniJSMethod(uiThread = true)
    public void clearDownQueue() {
        MftpManager.getInstance().cancel(0, 2);
        MftpManager.getInstance().transmitControl.mftpDownRemoveAll();
    }
    @UniJSMethod(uiThread = true)
    public void clearBackupQueue() {
        MftpManager.getInstance().cancel(0, 4);
        MftpManager.getInstance().transmitControl.mftpBackupRemoveAll();
    }
}
