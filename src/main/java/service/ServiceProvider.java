package service;

import provider.Provider2;
import store.EventStoreFactory;

public final class ServiceProvider implements Provider2<EventStoreFactory> {
    @Override
    public EventStoreFactory get() {
        return new EventStoreFactory();
    }
}
