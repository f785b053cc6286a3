/*
 * Measurement task that, when executed, logs one event with its stored name, origin, parameters
 * and two flags through the service's measurementService.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class LogEventTask2 extends AnalyticsService.MeasurementRunnable {
  public final String eventName;
  public final Bundle params;
  public final Long timestamp;
  public final String origin;
  public final boolean flagA;
  public final boolean flagB;
  public final AnalyticsService service;

  public LogEventTask2(AnalyticsService service, Long timestamp, String eventName, String origin, Bundle params, boolean flagA, boolean flagB) {
    // Qualified superclass constructor call binds this inner MeasurementRunnable to the given
    // service and passes true to it.
    service.super(true);
    this.service = service;
    this.timestamp = timestamp;
    this.eventName = eventName;
    this.origin = origin;
    this.params = params;
    this.flagA = flagA;
    this.flagB = flagB;
  }

  @Override
  public final void execute() throws RemoteException {
    long time;
    Long timestamp = this.timestamp;
    // Without an explicit timestamp the event uses the inherited creationTime field instead.
    if (timestamp == null) {
      time = creationTime;
    } else {
      time = timestamp.longValue();
    }
    service.measurementService.logEvent(eventName, origin, params, flagA, flagB, time);
  }
}
