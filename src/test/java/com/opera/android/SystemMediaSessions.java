/*
 * Links media sessions to their controllers through a static map from session token to session
 * shadow. A session enters the map when its callback is set. A controller reads its metadata from
 * the shadow that its token names. Its play, pause, stop and custom-action calls are sent to that
 * session's own dispatch methods. The map is shared by every instance and is emptied only by
 * reset.
 */
package com.opera.android;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

// The system's media session service for the tests (shadows: @Config(shadows = {SystemMediaSessions.class,
// SystemMediaSessions.Controller.class, SystemMediaSessions.Controls.class})): as the system does between
// processes, a controller's transport controls reach the callback of the session that its token names, and
// the session's metadata reaches its controllers.
@Implements(MediaSession.class)
public class SystemMediaSessions extends ShadowMediaSession {
    /**
     * An entry is added only in setCallback, so a session whose callback was never set is
     * invisible to controllers. A later setCallback on the same session overwrites its entry.
     */
    private static final Map<MediaSession.Token, SystemMediaSessions> sessions = new ConcurrentHashMap<>();
    @RealObject private MediaSession session;
    /**
     * Kept on this shadow instead of being passed to the real session, so only a controller's
     * getMetadata below reads it back.
     */
    private MediaMetadata metadata;

    @Resetter
    public static void reset() {
        // Clears the parent shadow's static state along with this map.
        ShadowMediaSession.reset();
        sessions.clear();
    }

    // The session is found by its token once it takes calls.
    @Implementation
    protected void setCallback(MediaSession.Callback callback, Handler handler) {
        // Runs the framework's own setCallback through the @Direct reflector, so the session keeps
        // the callback and handler that its dispatch methods use. Calling session.setCallback here
        // would land in this shadow method again.
        reflector(SessionReflector.class, session).setCallback(callback, handler);
        // Registered after the real call, so a controller never finds a session without its
        // callback.
        sessions.put(session.getSessionToken(), this);
    }

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        this.metadata = metadata;
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject private MediaController controller;

        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            // A controller whose token names no registered session gets the parent shadow's
            // metadata instead.
            SystemMediaSessions target = sessions.get(controller.getSessionToken());
            return target != null ? target.metadata : super.getMetadata();
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject private MediaController.TransportControls controls;

        @Implementation
        protected void play() {
            dispatch("dispatchPlay");
        }

        @Implementation
        protected void pause() {
            dispatch("dispatchPause");
        }

        @Implementation
        protected void stop() {
            dispatch("dispatchStop");
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            dispatch("dispatchCustomAction", ClassParameter.from(String.class, action),
                    ClassParameter.from(Bundle.class, args));
        }

        // The session's own dispatch posts the call to its callback's handler, as a call from another process.
        private void dispatch(String method, ClassParameter<?>... args) {
            // TransportControls is an inner class of MediaController, and this$0 holds its
            // enclosing controller, whose token identifies the session.
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            SystemMediaSessions target = sessions.get(controller.getSessionToken());
            // Calls for a token with no registered session are dropped without error.
            if (target == null) {
                return;
            }
            ClassParameter<?>[] all = new ClassParameter<?>[args.length + 1];
            // The dispatch methods take the caller's RemoteUserInfo as their first argument. It is
            // built from the controller's package and this process's pid and uid, and placed ahead
            // of the call's own arguments.
            all[0] = ClassParameter.from(MediaSessionManager.RemoteUserInfo.class, new MediaSessionManager.RemoteUserInfo(
                    controller.getPackageName(), Process.myPid(), Process.myUid()));
            System.arraycopy(args, 0, all, 1, args.length);
            // Invokes the session's dispatch method by name. For example, pause() becomes
            // dispatchPause(info), and sendCustomAction(a, b) becomes dispatchCustomAction(info,
            // a, b).
            ReflectionHelpers.callInstanceMethod(target.session, method, all);
        }
    }
}
