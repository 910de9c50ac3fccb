/*
 * Builds a new SQLiteEventStore from a context, a clock and an EventStoreFactory, each taken from
 * its provider on every get() call. The migration provider comes from the MigrationModule
 * singleton, not from the constructor's arguments.
 */
package app.scheduling;

import android.content.Context;

import service.ServiceProvider;
import inject.Factory;
import javax.inject.Provider;
import store.EventStoreFactory;
import store.SQLiteEventStore;
import time.Clock;
import migration.MigrationConfig;
import migration.MigrationModule;

public final class SchedulerFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<EventStoreFactory> storeProvider;
    public final Provider<MigrationConfig> executionProvider;

    /**
     * The parameters are raw Provider types assigned to typed fields. A provider that supplies the
     * wrong type fails with ClassCastException when get() runs.
     */
    public SchedulerFactory(Provider contextProvider, Provider clockProvider, ServiceProvider serviceProvider) {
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
        // Each get() call creates a new store. Nothing is cached here.
        return new SQLiteEventStore(context, clock, eventStoreFactory);
    }
}
