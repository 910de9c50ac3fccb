/*
 * Schedules events by wrapping each request in a DispatchTask and running it on the injected
 * executor. The task reads the scheduler's registry, lock manager and static logger from here, and
 * it reports the result to the listener instead of returning it.
 */
package app.scheduling;

import report.ReportListener;
import transport.Event;
import transport.EventPayload;
import transport.TransportRuntime;
import backend.BackendRegistry;
import store.EventStore;
import time.Clock;
import guard.LockManager;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class DefaultScheduler implements EventScheduler {
    /**
     * Named after TransportRuntime, so log messages from dispatch appear under that logger's name.
     */
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final Clock clock;
    public final LockManager synchronizer;

    public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, EventStore eventStore, Clock clock, LockManager lockManager) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.clock = clock;
        this.synchronizer = lockManager;
    }

    @Override
    public final void schedule(ReportListener reportListener, EventPayload eventPayload, Event event) {
        // Returns at once. The ReportListener is called later on whatever thread the executor
        // uses.
        this.executor.execute(new DispatchTask(this, event, reportListener, eventPayload));
    }
}
