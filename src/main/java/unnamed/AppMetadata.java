/*
 * Holds one app's measurement metadata as plain fields: identifiers, times, flags and event names.
 * Every getter and setter first asserts, through the scheduler of appContext, that it runs on the
 * worker thread. Each setter compares the new value with the old one and ORs the result into
 * changed. That flag only accumulates: nothing in this class clears it, so callers can read it to
 * learn whether any value moved since they last reset it. String setters compare with
 * MeasurementUtils.stringsEqual. The setters for gmpAppId, appStore and installerPackage turn
 * empty text into null first.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppMetadata {
    /**
     * Fixed at construction; checked non-empty there and used in the overflow log message.
     */
    public final String appId;
    /**
     * Supplies the scheduler for the thread checks and the logger for the overflow error.
     */
    public final FetchConfig appContext;
    public String gmpAppId;
    public String appInstanceId;
    public long trialStart;
    public String googleAppId;
    public String appVersion;
    public long lastSnapshotTime;
    public boolean firstOpenEvent;
    public long lastRealtimeTime;
    public String sessionId;
    public long lastNetworkTime;
    public long bundleSequence;
    public long lastOpenTime;
    public boolean measurementEnabled;
    public Boolean adIdConsent;
    public long appInstallTime;
    /**
     * Dirty flag, set by any setter whose value differs and always set by incrementBundleSequence.
     */
    public boolean changed;
    public String firebaseInstanceId;
    public long contentDeliveryTime;
    public long lastCollectionTime;
    public long lastLaunchTime;
    public long firstActiveTime;
    public List<String> eventNames;
    public String installerPackage;
    public long lastDeviceTime;
    public long lastInstallTime;
    public long lastAuditTime;
    public long lastBackgroundTime;
    public String appStore;
    public boolean trackingEnabled;
    public String appName;
    public long lastEventTime;

    public final void setGoogleAppId(String googleAppId) {
        this.appContext.getScheduler().checkOnWorkerThread();
        // The |= keeps an earlier change recorded even when this call stores the same value again.
        this.changed |= !MeasurementUtils.stringsEqual(this.googleAppId, googleAppId);
        this.googleAppId = googleAppId;
    }

    public final String getInstallerPackage() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.installerPackage;
    }

    public final void setBundleSequence(long bundleSequence) {
        // Negative values are rejected before the thread check runs.
        Preconditions2.checkArgument(bundleSequence >= 0);
        this.appContext.getScheduler().checkOnWorkerThread();
        // Same accumulation as the other setters, written with a non-short-circuit |.
        this.changed = (this.bundleSequence != bundleSequence) | this.changed;
        this.bundleSequence = bundleSequence;
    }

    public final void setFirebaseInstanceId(String firebaseInstanceId) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= !MeasurementUtils.stringsEqual(this.firebaseInstanceId, firebaseInstanceId);
        this.firebaseInstanceId = firebaseInstanceId;
    }

    public final String getAppVersion() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.appVersion;
    }

    public final void setAppInstallTime(long appInstallTime) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.appInstallTime != appInstallTime;
        this.appInstallTime = appInstallTime;
    }

    public final void setSessionId(String sessionId) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= !MeasurementUtils.stringsEqual(this.sessionId, sessionId);
        this.sessionId = sessionId;
    }

    public final String getGoogleAppId() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.googleAppId;
    }

    public final void setLastLaunchTime(long lastLaunchTime) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastLaunchTime != lastLaunchTime;
        this.lastLaunchTime = lastLaunchTime;
    }

    public final void setAppInstanceId(String appInstanceId) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= !MeasurementUtils.stringsEqual(this.appInstanceId, appInstanceId);
        this.appInstanceId = appInstanceId;
    }

    public final long getLastOpenTime() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.lastOpenTime;
    }

    public final long getLastInstallTime() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.lastInstallTime;
    }

    public final String getFirebaseInstanceId() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.firebaseInstanceId;
    }

    public final long getLastRealtimeTime() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.lastRealtimeTime;
    }

    public final String getSessionId() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.sessionId;
    }

    public final long getContentDeliveryTime() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.contentDeliveryTime;
    }

    public final long getLastDeviceTime() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.lastDeviceTime;
    }

    public final void setLastBackgroundTime(long lastBackgroundTime) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastBackgroundTime != lastBackgroundTime;
        this.lastBackgroundTime = lastBackgroundTime;
    }

    public final long getTrialStart() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.trialStart;
    }

    public final boolean isMeasurementEnabled() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.measurementEnabled;
    }

    public final long getBundleSequence() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.bundleSequence;
    }

    public final long getAppInstallTime() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.appInstallTime;
    }

    public final long getLastLaunchTime() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.lastLaunchTime;
    }

    /**
     * Adds one to the bundle sequence and wraps it back to 0 when it would pass the int range.
     */
    public final void incrementBundleSequence() {
        this.appContext.getScheduler().checkOnWorkerThread();
        long j = this.bundleSequence + 1;
        // The limit is Integer.MAX_VALUE. Example: 2147483647 + 1 = 2147483648 exceeds it, so an
        // error is logged and the sequence restarts at 0.
        if (j > 2147483647L) {
            this.appContext.getLogger().error.log("Bundle index overflow. appId", MeasurementLogger.safeAppId(this.appId));
            j = 0;
        }
        // Set unconditionally, since an increment or a wrap always yields a new value.
        this.changed = true;
        this.bundleSequence = j;
    }

    public final void setLastOpenTime(long lastOpenTime) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastOpenTime != lastOpenTime;
        this.lastOpenTime = lastOpenTime;
    }

    public final void setAdIdConsent(Boolean bool) {
        this.appContext.getScheduler().checkOnWorkerThread();
        // Marks a change unless both values are null or the old value equals the new one. Example:
        // old TRUE and new null gives TRUE.equals(null), which is false, so it is a change. Old
        // null and new FALSE is also a change.
        this.changed |= !(this.adIdConsent == null && bool == null) && (this.adIdConsent == null || !this.adIdConsent.equals(bool));
        this.adIdConsent = bool;
    }

    public final void setAppName(String appName) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= !MeasurementUtils.stringsEqual(this.appName, appName);
        this.appName = appName;
    }

    public final void setEventNames(List<String> list) {
        this.appContext.getScheduler().checkOnWorkerThread();
        // Nothing is stored when the lists are equal or both null. Otherwise a copy is kept, so
        // later edits to the caller's list do not reach this field. getEventNames returns the
        // stored list itself.
        if ((this.eventNames != null || list != null) && (this.eventNames == null || !this.eventNames.equals(list))) {
            this.changed = true;
            this.eventNames = list != null ? new ArrayList<>(list) : null;
        }
    }

    public final void setMeasurementEnabled(boolean measurementEnabled) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.measurementEnabled != measurementEnabled;
        this.measurementEnabled = measurementEnabled;
    }

    /**
     * Returns the current instance id and clears it in the same step.
     */
    public final String consumeAppInstanceId() {
        this.appContext.getScheduler().checkOnWorkerThread();
        String str = this.appInstanceId;
        // Going through the setter means the changed flag is raised if the id was non-null.
        setAppInstanceId(null);
        return str;
    }

    public final long getLastBackgroundTime() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.lastBackgroundTime;
    }

    public final boolean isTrackingEnabled() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.trackingEnabled;
    }

    public final boolean isFirstOpenEvent() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.firstOpenEvent;
    }

    public final Boolean getAdIdConsent() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.adIdConsent;
    }

    public final List<String> getEventNames() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.eventNames;
    }

    public final void setLastInstallTime(long lastInstallTime) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastInstallTime != lastInstallTime;
        this.lastInstallTime = lastInstallTime;
    }

    public final void setGmpAppId(String str) {
        this.appContext.getScheduler().checkOnWorkerThread();
        // TextUtils.isEmpty is true for null or zero-length text, so the stored value is null or
        // non-empty, never an empty string.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        this.changed = !MeasurementUtils.stringsEqual(this.gmpAppId, str) | this.changed;
        this.gmpAppId = str;
    }

    public final void setTrackingEnabled(boolean trackingEnabled) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.trackingEnabled != trackingEnabled;
        this.trackingEnabled = trackingEnabled;
    }

    public final String getAppId() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.appId;
    }

    public final void setLastRealtimeTime(long lastRealtimeTime) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastRealtimeTime != lastRealtimeTime;
        this.lastRealtimeTime = lastRealtimeTime;
    }

    public final void setAppStore(String str) {
        this.appContext.getScheduler().checkOnWorkerThread();
        // Same empty-to-null rule as setGmpAppId.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        this.changed |= !MeasurementUtils.stringsEqual(this.appStore, str);
        this.appStore = str;
    }

    public final void setFirstOpenEvent(boolean firstOpenEvent) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.firstOpenEvent != firstOpenEvent;
        this.firstOpenEvent = firstOpenEvent;
    }

    public final String getAppName() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.appName;
    }

    public final void setContentDeliveryTime(long contentDeliveryTime) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.contentDeliveryTime != contentDeliveryTime;
        this.contentDeliveryTime = contentDeliveryTime;
    }

    public final void setInstallerPackage(String str) {
        this.appContext.getScheduler().checkOnWorkerThread();
        // Same empty-to-null rule; getInstallerPackage therefore never returns an empty string.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        this.changed |= !MeasurementUtils.stringsEqual(this.installerPackage, str);
        this.installerPackage = str;
    }

    public final String getGmpAppId() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.gmpAppId;
    }

    public final void setLastDeviceTime(long lastDeviceTime) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.lastDeviceTime != lastDeviceTime;
        this.lastDeviceTime = lastDeviceTime;
    }

    public final void setAppVersion(String appVersion) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= !MeasurementUtils.stringsEqual(this.appVersion, appVersion);
        this.appVersion = appVersion;
    }

    public final String getAppStore() {
        this.appContext.getScheduler().checkOnWorkerThread();
        return this.appStore;
    }

    /**
     * Same accumulate-on-difference rule as the other long setters.
     */
    public final void setTrialStart(long j) {
        this.appContext.getScheduler().checkOnWorkerThread();
        this.changed |= this.trialStart != j;
        this.trialStart = j;
    }

    public AppMetadata(FetchConfig appContext, String appId) {
        // Both arguments are validated before any field is set.
        Preconditions2.checkNotNullReference(appContext);
        Preconditions2.checkNotEmpty(appId);
        this.appContext = appContext;
        this.appId = appId;
        // The object must be constructed on the worker thread, the same rule its accessors
        // enforce.
        this.appContext.getScheduler().checkOnWorkerThread();
    }
}
