package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * What the app asks of the measurement back end: events, user properties, sessions and the ids
 * and screen it knows.
 */
public interface MeasurementStub {
    void stopSession(String s);

    int getCount(String s);

    List<Bundle> getBundles(String origin, String filter);

    void removeSession(String s);

    Map<String, Object> getProperties(String origin, String filter, boolean encrypted);

    void sendEvent(String s, String s1, Bundle bundle);

    void recordEvent(String origin, String filter, Bundle bundle);

    void setUserProperties(Bundle bundle);

    String getAppInstanceId();

    String getGmpAppId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    long getMaxUserProperties();
}
