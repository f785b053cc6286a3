/*
 * Holds a Service subclass; the marker argument is ignored.
 */
package unnamed;

import android.app.Service;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ServiceClassHolder {
	public final Class<? extends Service> serviceClass;
	
	public ServiceClassHolder(Class service, DefaultConstructorMarker marker) {
		this.serviceClass = service;
	}
}
