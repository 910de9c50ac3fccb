// Stand-in for Firebase Remote Config's ConfigFetchHandler: fetches from the stand-in's server values.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigFetchHandler {
    public final Map<String, String> serverValues = new HashMap<>();
    public boolean fails;
    public long minimumFetchIntervalSeconds = 12 * 60 * 60;
    public ConfigContainer fetched;

    /** The server starts with the properties file named by -Dremoteconfig.file, if any. */
    public ConfigFetchHandler() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) return;
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
            properties.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String key : properties.stringPropertyNames()) serverValues.put(key, properties.getProperty(key));
    }

    /** Fetches at date, unless the cached container is younger than the minimum fetch interval. */
    public static Task<FetchResponse> d(ConfigFetchHandler handler, Date date, Task<ConfigContainer> cached) {
        if (handler.fails) return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed"));
        ConfigContainer container = cached.getResult();
        if (container == null || date.getTime() - container.fetchTime.getTime() >= handler.minimumFetchIntervalSeconds * 1000) {
            container = handler.fetched = new ConfigContainer(new HashMap<>(handler.serverValues), date);
        }
        return Tasks.forResult(new FetchResponse(container));
    }

    /** The response, once its container is stored. */
    public static Task<Object> b(FetchResponse response, ConfigContainer stored) {
        return Tasks.forResult(response);
    }

    public static class FetchResponse {
        public final ConfigContainer configs;

        public FetchResponse(ConfigContainer configs) {
            this.configs = configs;
        }
    }
}
