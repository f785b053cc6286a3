/*
 * Models network connectivity as one of three states: a captive portal with its URL, the shared
 * Connected instance, or NotConnected with a LoadState reason. fromTestResult is called on the
 * current state with a CaptivePortalEvent and returns the next state. For two event kinds it reads
 * the current failure code through getFailureCode and stores one more than it. Repeated failures
 * therefore build a count, which starts over from 1 once a state other than NotConnected has been
 * reached. CaptivePortal and NotConnected compare and hash by their single field, so equal
 * contents mean equal states.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectivityState {

    public static final class CaptivePortal extends ConnectivityState {
        public final String url;

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof CaptivePortal) {
                    CaptivePortal other = (CaptivePortal) o;
                    if (Intrinsics.areEqual(this.url, other.url)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.url != null ? this.url.hashCode() : 0;
        }

        @Override
        public String toString() {
            return StringUtils.appendAndBuild(StringUtils.newStringBuilder("CaptivePortal(url="), this.url, ")");
        }

        public CaptivePortal(String url) {
            super(null);
            // checkNotNullParameter throws when url is null, so a constructed CaptivePortal holds
            // a non-null URL in its final field.
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }
    }

    public static final class Connected extends ConnectivityState {
        /**
         * Connected declares no equals, so instances match only by identity; fromTestResult hands
         * out this shared instance.
         */
        public static final Connected INSTANCE = new Connected();

        public Connected() {
            super(null);
        }
    }

    public static final class NotConnected extends ConnectivityState {
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof NotConnected) {
                    NotConnected other = (NotConnected) o;
                    if (Intrinsics.areEqual(this.failureReason, other.failureReason)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            LoadState valueHolder = this.failureReason;
            return valueHolder != null ? valueHolder.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringUtils.newStringBuilder("NotConnected(failureReason=");
            sb.append(this.failureReason);
            sb.append(")");
            return sb.toString();
        }

        public NotConnected(LoadState failureReason) {
            super(null);
            Intrinsics.checkNotNullParameter(failureReason, "failureReason");
            this.failureReason = failureReason;
        }

        public final LoadState failureReason;
    }

    public ConnectivityState() {
    }

    /**
     * Subclasses call this overload with null; the marker argument is ignored and the no-argument
     * constructor runs.
     */
    public ConnectivityState(UtilityHolder defaultConstructorMarker) {
        this();
    }

    /**
     * Yields the reason's getValue() only when this state is NotConnected; CaptivePortal and
     * Connected report 0.
     */
    public final int getFailureCode() {
        ConnectivityState.NotConnected notConnected = this instanceof NotConnected ? (NotConnected) this : null;
        if (notConnected != null) {
            LoadState failureReason = notConnected.failureReason;
            if (failureReason != null) {
                return failureReason.getValue();
            }
        }
        return 0;
    }

    /**
     * Example: on a Connected state getFailureCode is 0, so a Reevaluated event returns
     * NotConnected(TimeoutState(1)). Calling again on that result with another Reevaluated passes
     * that reason's value plus one. Dismissed returns a LoadingState reason with no count, and an
     * event matching no branch throws NoWhenBranchException.
     */
    public final ConnectivityState fromTestResult(CaptivePortalEvent testResult) {
        ConnectivityState notConnected;
        Intrinsics.checkNotNullParameter(testResult, "testResult");
        if (Intrinsics.areEqual(testResult, CaptivePortalEvent.Connected.INSTANCE)) {
            notConnected = new NotConnected(new ClipConfig.ErrorState(getFailureCode() + 1));
        } else if (Intrinsics.areEqual(testResult, CaptivePortalEvent.Reevaluated.INSTANCE)) {
            notConnected = new NotConnected(new ClipConfig.TimeoutState(getFailureCode() + 1));
        } else if (Intrinsics.areEqual(testResult, CaptivePortalEvent.Reconnected.INSTANCE)) {
            notConnected = Connected.INSTANCE;
        } else if (Intrinsics.areEqual(testResult, CaptivePortalEvent.Dismissed.INSTANCE)) {
            notConnected = new NotConnected(ClipConfig.LoadingState.INSTANCE);
        } else if (testResult instanceof CaptivePortalEvent.Discovered) {
            notConnected = new CaptivePortal(((CaptivePortalEvent.Discovered) testResult).url);
        } else {
            throw new NoWhenBranchException();
        }
        return notConnected;
    }
}
