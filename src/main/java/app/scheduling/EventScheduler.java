/*
 * Queues an event with its payload, and delivers the outcome to the ReportListener rather than as
 * a return value.
 */
package app.scheduling;

import report.ReportListener;
import transport.Event;
import transport.EventPayload;

public interface EventScheduler {
    void schedule(ReportListener reportListener, EventPayload eventPayload, Event event);
}
