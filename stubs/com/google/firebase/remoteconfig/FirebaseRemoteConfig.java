// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: the "server" is what putServerValues or -Dremoteconfig.file put in.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Values come from an in-memory server map filled by putServerValues or the -Dremoteconfig.file
 * properties, not from the Firebase backend. Every returned task is already complete, whereas the
 * SDK's tasks finish later on background threads, and realtime update listeners hear only of
 * putServerValues calls.
 */
public class FirebaseRemoteConfig {
    private static final Executor NOW = Runnable::run;
    private static FirebaseRemoteConfig instance;
    private final Object app;
    private final ConfigFetchHandler handler = new ConfigFetchHandler();
    private final ConfigRealtimeHttpClient realtime = new ConfigRealtimeHttpClient();
    private ConfigContainer defaults = new ConfigContainer(new HashMap<>(), new Date());
    private ConfigContainer active;

    private FirebaseRemoteConfig(Object app) {
        this.app = app;
    }

    /** One instance per running application (under Robolectric: per test). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Object app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    /** Stand-in hook: the server now also serves these values; config update listeners hear of the changed keys. */
    public void putServerValues(Map<String, String> values) {
        handler.serverValues.putAll(values);
        // A null cached container forces a fresh fetch into handler.fetched. Listeners then get
        // the keys that differ from the active config, but nothing is activated.
        ConfigRealtimeHttpClient.a(realtime, Tasks.forResult(active), ConfigFetchHandler.d(handler, new Date(), Tasks.forResult(null)));
    }

    /** Stand-in hook: while true, every fetch fails with a FirebaseRemoteConfigException. */
    public void setFetchFails(boolean fails) {
        handler.fails = fails;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        handler.minimumFetchIntervalSeconds = settings.minimumFetchIntervalInSeconds;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) strings.put(e.getKey(), String.valueOf(e.getValue()));
        defaults = new ConfigContainer(strings, new Date());
        return e(defaults);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(NOW, v -> f(this, v));
    }

    public Task<Void> fetch() {
        return ConfigFetchHandler.d(handler, new Date(), Tasks.forResult(handler.fetched)).onSuccessTask(NOW, FirebaseRemoteConfig::c);
    }

    /** True when a newly fetched config became the active one. */
    public Task<Boolean> activate() {
        ConfigContainer fetched = handler.fetched;
        if (fetched == null || fetched == active) return Tasks.forResult(false);
        active = fetched;
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String value = values().get(key);
        return value == null ? "" : value;
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : values().entrySet()) {
            String value = e.getValue();
            all.put(e.getKey(), () -> value);
        }
        return all;
    }

    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new HashSet<>();
        for (String key : values().keySet()) if (key.startsWith(prefix)) keys.add(key);
        return keys;
    }

    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        realtime.listeners.add(listener);
        return () -> realtime.listeners.remove(listener);
    }

    /** Defaults, overridden by the active config. */
    private Map<String, String> values() {
        Map<String, String> values = new HashMap<>(defaults.configs);
        if (active != null) values.putAll(active.configs);
        return values;
    }

    public static Task<Void> c(ConfigFetchHandler.FetchResponse response) {
        return Tasks.forResult(null);
    }

    public static Task<Void> e(ConfigContainer stored) {
        return Tasks.forResult(null);
    }

    public static Task<Boolean> f(FirebaseRemoteConfig config, Void fetched) {
        return config.activate();
    }
}
