/*
 * Runs one scheduling request. It looks up the backend named by the event, builds the backend's
 * payload, persists it inside the lock manager's critical section and reports the outcome to the
 * callback.
 */
package app.scheduling;

import report.ReportListener;
import transport.Event;
import transport.EventPayload;
import transport.EventRecord;
import transport.TransportContext;
import backend.TransportBackend;

import java.util.logging.Logger;

public final class DispatchTask implements Runnable {
    public final DefaultScheduler scheduler;
    /**
     * Holds the constructor's Event as an EventRecord and its EventPayload as a TransportContext.
     * These assignments compile only because Event is an EventRecord and EventPayload is a
     * TransportContext.
     */
    public final EventRecord event;
    public final ReportListener callback;
    public final TransportContext transportContext;

    public DispatchTask(DefaultScheduler defaultScheduler, Event event, ReportListener reportListener, EventPayload eventPayload) {
        this.scheduler = defaultScheduler;
        this.event = event;
        this.callback = reportListener;
        this.transportContext = eventPayload;
    }

    @Override
    public final void run() {
        DefaultScheduler defaultScheduler = this.scheduler;
        EventRecord eventRecord = this.event;
        ReportListener callback = this.callback;
        TransportContext transportContext = this.transportContext;
        defaultScheduler.getClass();
        Logger logger = DefaultScheduler.logger;
        try {
            TransportBackend backend = defaultScheduler.backendRegistry.get(eventRecord.getTransportName());
            // When no backend is registered under the name, a warning is logged, an
            // IllegalArgumentException is reported and nothing is persisted.
            if (backend == null) {
                String format = String.format("Transport backend '%s' is not registered", eventRecord.getTransportName());
                logger.warning(format);
                callback.report(new IllegalArgumentException(format));
                return;
            }
            // The payload is built before the lock is taken, and only PersistAction runs inside
            // runCritical. Success is reported only after runCritical returns.
            defaultScheduler.synchronizer.runCritical(new PersistAction(defaultScheduler, eventRecord, backend.createPayload(transportContext)));
            callback.report(null);
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.report(e);
        }
    }
}
