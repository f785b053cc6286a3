/*
 * Abstract AutoValue model of a report, with nested value types for sessions, events and context.
 * The concrete builders come from ReportImpl and SessionImpl. addEvent and withSession leave the
 * report unchanged: each copies the current session into a builder, changes fields, and builds a
 * new report around the result. Both cast this to ReportImpl, so they only work on that
 * implementation.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.nio.charset.Charset;

@AutoValue
public abstract class Report {
    /**
     * Shared UTF-8 charset, assigned once in the static block below.
     */
    public static final Charset UTF8;

    @AutoValue
    public abstract static class Context2 {

        @AutoValue
        public abstract static class ContextEntry {
        }
    }

    @AutoValue
    public abstract static class Info {
    }

    public enum ReportType {
        INCOMPLETE,
        JAVA,
        NATIVE
    }

    public abstract Builder toBuilder();

    public static Builder newBuilder() {
        // Always returns a fresh ReportImpl builder.
        return new ReportImpl.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Report build();
    }

    static {
        Charset forName = Charset.forName("UTF-8");
        UTF8 = forName;
    }

    @AutoValue
    public abstract static class Session {

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Session build();

            public abstract Builder setFlag(boolean z);
        }

        @AutoValue
        public abstract static class Event {

            @AutoValue.Builder
            public abstract static class Builder {
                public abstract Event build();

                public abstract Builder setPayload(EventPayload payload);
            }

            @AutoValue
            public abstract static class EventLog {
            }

            @AutoValue
            public abstract static class EventMeta {

                @AutoValue.Builder
                public abstract static class EventMetaBuilder {
                    public abstract EventMeta build();
                }
            }

            @AutoValue
            public abstract static class EventPayload {

                @AutoValue
                public abstract static class EventGroup {

                    @AutoValue
                    public abstract static class EventGroupItemPart {
                    }

                    @AutoValue
                    public abstract static class EventGroupItemExtra {
                    }

                    @AutoValue
                    public abstract static class EventGroupItemInfo {
                    }

                    @AutoValue
                    public abstract static class EventGroupItemDetail {

                        @AutoValue
                        public abstract static class EventGroupItemDetailPart {

                            @AutoValue.Builder
                            public abstract static class Builder {
                                public abstract EventGroupItemDetailPart build();
                            }
                        }
                    }
                }
            }
        }

        @AutoValue
        public abstract static class SessionInfo {

            @AutoValue.Builder
            public abstract static class SessionInfoBuilder {
                public abstract SessionInfo build();
            }
        }

        @AutoValue
        public abstract static class SessionMeta {
        }

        @AutoValue
        public abstract static class SessionSummary {

            @AutoValue
            public abstract static class OrganizationBase {
            }
        }

        @AutoValue
        public abstract static class SessionState {
        }
    }

    public Report addEvent(ImmutableList2<Session.Event> immutableList2) {
        ReportImpl report = (ReportImpl) this;
        // A report without a session is rejected before any builder is created.
        if (report.session == null) {
            throw new IllegalStateException("Reports without sessions cannot have events added to them.");
        }
        Builder reportBuilder = toBuilder();
        // The builder starts from a copy of the existing session; the null second argument is
        // passed through as it is.
        SessionImpl.Builder sessionBuilder = new SessionImpl.Builder((SessionImpl) report.session, null);
        // The given list replaces the session's whole event list; it is not appended to the
        // existing events.
        sessionBuilder.events = immutableList2;
        Session session = sessionBuilder.build();
        ReportImpl.Builder implBuilder = (ReportImpl.Builder) reportBuilder;
        // Only the session changes. All other report fields come unchanged from toBuilder.
        implBuilder.session = session;
        return implBuilder.build();
    }

    /**
     * Sets the session's timestamp and flag, and replaces its info only when str is non-null.
     */
    public Report withSession(long j, boolean flag, String str) {
        Builder reportBuilder = toBuilder();
        Session session = ((ReportImpl) this).session;
        if (session != null) {
            SessionImpl.Builder sessionBuilder = new SessionImpl.Builder((SessionImpl) session, null);
            sessionBuilder.timestamp = j;
            sessionBuilder.flag = flag;
            if (str != null) {
                // When str is null, the existing session info is kept.
                sessionBuilder.info = new SessionInfoImpl(str, null);
                sessionBuilder.build();
            }
            ((ReportImpl.Builder) reportBuilder).session = sessionBuilder.build();
        }
        // Without a session, the report is rebuilt from its builder with nothing changed.
        return reportBuilder.build();
    }
}
