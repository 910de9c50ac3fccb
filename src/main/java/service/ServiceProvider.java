/*
 * Provider that builds a new EventStoreFactory on every get, with no caching.
 */
package service;

import javax.inject.Provider;
import store.EventStoreFactory;

public final class ServiceProvider implements Provider<EventStoreFactory> {
    @Override
    public EventStoreFactory get() {
        return new EventStoreFactory();
    }
}
