/* Replacement for the event SDK (not served). It keeps the paths and events the app registers, gives
 * each registered path its base request fields, lets only registered paths through checkHttpAction,
 * asks the log host for the device's uid, province and city at init, and sends each registered event
 * to the log host: instant events at once, delay events two seconds later. Unregistered ones are refused. */
package com.xyz.event;

import android.app.Application;
import android.text.TextUtils;

import com.xyz.event.bean.event.EventInfo;
import com.xyz.event.exception.InitException;
import com.xyz.event.utils.ShareUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EventInit {
    private static EventInit instance;
    private final Set<String> events = new HashSet<>();
    private final Set<String> delayEvents = new HashSet<>();
    private final Set<String> instantEvents = new HashSet<>();
    private final Set<String> paths = new HashSet<>();
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor();
    private Builder builder;
    private String host;
    private String deviceId;
    private volatile String sdkUid = "";
    private volatile String provinceId = "";
    private volatile String cname = "";

    public static synchronized EventInit getInstance() {
        if (instance == null) {
            instance = new EventInit();
        }
        return instance;
    }

    public void init(Application application, Builder builder) throws InitException {
        if (builder == null || TextUtils.isEmpty(builder.appKey)) {
            throw new InitException("app key missing");
        }
        this.builder = builder;
        host = builder.debug ? builder.hostDebug : builder.hostRelease;
        ShareUtil store = ShareUtil.getInstance(application);
        deviceId = store.getString("device_id");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            store.putString("device_id", deviceId);
        }
        if (builder.initListener != null) {
            builder.initListener.register();
        }
        sender.execute(() -> {
            try {
                JSONObject device = new JSONObject(post("/device", base().toString()));
                sdkUid = device.optString("uid");
                provinceId = device.optString("provinceId");
                cname = device.optString("cname");
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private JSONObject base() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appKey", builder.appKey);
        json.put("channel", builder.channel);
        json.put("deviceId", deviceId);
        json.put("sdkUid", sdkUid);
        json.put("provinceId", provinceId);
        return json;
    }

    private String post(String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("log host answered " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    public EventManager getEventManager() {
        return new EventManager();
    }

    public HttpManager getHttpManager() {
        return new HttpManager();
    }

    public HttpCar getHttpCar() {
        return new HttpCar();
    }

    public EventCar getEventCar() {
        return new EventCar();
    }

    public String getSdkUid() {
        return sdkUid;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCname() {
        return cname;
    }

    public class EventManager {
        public void addEvent(String name) {
            events.add(name);
        }

        public void addDelayEvent(String name) {
            delayEvents.add(name);
        }

        public void addInstantEvent(String name) {
            instantEvents.add(name);
        }
    }

    public class HttpManager {
        public void addHttp(String path) {
            paths.add(path);
        }
    }

    public class HttpCar {
        public boolean checkHttpAction(String path) {
            return paths.contains(path);
        }

        /** The base fields of a registered path's request, or null for a path that was never registered. */
        public JSONObject getHttpParam(String path) {
            if (!paths.contains(path)) {
                return null;
            }
            try {
                return base().put("ts", System.currentTimeMillis());
            } catch (JSONException e) {
                return null;
            }
        }
    }

    public class EventCar {
        public void send(EventInfo event) {
            if (!events.contains(event.name) && !delayEvents.contains(event.name) && !instantEvents.contains(event.name)) {
                if (event.listener != null) {
                    event.listener.onFail("unregistered event " + event.name);
                }
                return;
            }
            long delay = delayEvents.contains(event.name) && !instantEvents.contains(event.name) ? 2 : 0;
            sender.schedule(() -> {
                try {
                    JSONObject json = base().put("event", event.name).put("ts", System.currentTimeMillis());
                    if (event.payload != null) {
                        json.put("payload", new JSONObject(event.payload));
                    }
                    String reply = post("/event", json.toString());
                    if (event.listener != null) {
                        event.listener.onSuccess(reply);
                    }
                } catch (IOException | JSONException e) {
                    if (event.listener != null) {
                        event.listener.onFail(e.toString());
                    }
                }
            }, delay, TimeUnit.SECONDS);
        }
    }

    public static class Builder {
        String appKey;
        String channel;
        String umAppKey;
        String hostDebug;
        String hostRelease;
        boolean debug;
        InitListener initListener;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUmAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            return this;
        }

        public Builder setHostDebug(String hostDebug) {
            this.hostDebug = hostDebug;
            return this;
        }

        public Builder setHostRelease(String hostRelease) {
            this.hostRelease = hostRelease;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }
    }
}
