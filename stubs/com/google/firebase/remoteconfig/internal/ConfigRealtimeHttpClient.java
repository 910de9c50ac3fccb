// Stand-in for Firebase Remote Config's ConfigRealtimeHttpClient: tells config update listeners what a fetch changed.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigRealtimeHttpClient {
    public final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();

    /** Compares the active container with the fetched one and tells the listeners the changed keys (or the fetch error). */
    public static Void a(ConfigRealtimeHttpClient client, Task<ConfigContainer> active, Task<ConfigFetchHandler.FetchResponse> fetch) {
        if (!fetch.isSuccessful()) {
            for (ConfigUpdateListener listener : client.listeners) listener.onError((FirebaseRemoteConfigException) fetch.getException());
            return null;
        }
        Map<String, String> before = active.getResult() == null ? Collections.emptyMap() : active.getResult().configs;
        Map<String, String> after = fetch.getResult().configs.configs;
        Set<String> changed = new HashSet<>(before.keySet());
        changed.addAll(after.keySet());
        changed.removeIf(key -> Objects.equals(before.get(key), after.get(key)));
        if (!changed.isEmpty()) for (ConfigUpdateListener listener : client.listeners) listener.onUpdate(() -> changed);
        return null;
    }
}
