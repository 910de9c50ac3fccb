// Stand-in for Firebase Remote Config's ConfigUpdate: the keys a realtime update changed.
package com.google.firebase.remoteconfig;

import java.util.Set;

public interface ConfigUpdate {
    Set<String> getUpdatedKeys();
}
