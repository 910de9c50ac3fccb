package app.scheduling;

import android.content.Context;

import service.ServiceProvider;
import inject.Factory;
import provider.Provider2;
import store.EventStoreFactory;
import store.SQLiteEventStore;
import time.Clock;
import migration.MigrationConfig;
import migration.MigrationModule;

/**
 * Every get call resolves the context, clock and store providers anew and returns a new
 * SQLiteEventStore.
 */
public final class SchedulerFactory implements Factory {
    public final Provider2<Context> contextProvider;
    public final Provider2<Clock> clockProvider;
    public final Provider2<EventStoreFactory> storeProvider;
    public final Provider2<MigrationConfig> executionProvider;

    public SchedulerFactory(Provider2 contextProvider, Provider2 clockProvider, ServiceProvider serviceProvider) {
        // The migration provider is always the shared MigrationModule instance, whatever the
        // constructor receives.
        MigrationModule migrationModule = MigrationModule.MigrationModuleHolder.INSTANCE;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = serviceProvider;
        this.executionProvider = migrationModule;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        Clock clock = this.clockProvider.get();
        EventStoreFactory eventStoreFactory = this.storeProvider.get();
        MigrationConfig migrationConfig = this.executionProvider.get();
        return new SQLiteEventStore(context, clock, eventStoreFactory);
    }
}
