package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.Executor;

/**
 * A helper class which encapsulates the logic for registering or
 * deregistering a device with the FCM server. It makes sure to persist the
 * registration state across restarts, and (un)registers again if needed.
 */
public class TokenRegistrationManager {

    public final SharedPreferences prefs;
    public final String senderId;
    public final Executor executor;
    public final TokenListener listener;
    /**
     * Mirrors the unfinished_task preference as an ordinal; IDLE means no pending work.
     */
    public PushRegistrationState state;
    /**
     * At most one RegistrationTask runs at a time; this flag is cleared in onPostExecute.
     */
    public boolean inFlight;

    /**
     * If there is an unfinished task, it is started again.
     *
     * @param prefs    A {@link SharedPreferences} we use to persist the state
     * @param senderId The FCM sender id the token is requested for.
     */
    public TokenRegistrationManager(Executor executor, SharedPreferences prefs, String senderId, TokenListener listener) {
        this.executor = executor;
        this.prefs = prefs;
        this.senderId = senderId;
        this.listener = listener;
        // Stored by ordinal, so the enum's constant order must not change. An out-of-range stored
        // value throws ArrayIndexOutOfBoundsException.
        state = PushRegistrationState.values()[prefs.getInt("unfinished_task", 0)];
        if (state != PushRegistrationState.IDLE) {
            // There is an unfinished task, retry it
            updateState(state);
        }
    }

    /**
     * Called with an update of the registration state. If there is no
     * operation currently going on, it starts a task for the new state.
     *
     * @param newState the new {@link PushRegistrationState}.
     */
    public void updateState(PushRegistrationState newState) {
        // A repeat of the running state is ignored. The same state while idle starts the task
        // again.
        if (state == newState && inFlight) {
            // We are already in this state, let's do nothing simply.
            return;
        }

        int ordinal = state.ordinal();
        // At ordinal 2 or 3, anything but UNREGISTER becomes UPDATE, which deletes the token and
        // fetches a new one.
        if (ordinal == 2 || ordinal == 3) {
            // an unregistration is kept, any other request becomes an update
            if (newState != PushRegistrationState.UNREGISTER) {
                newState = PushRegistrationState.UPDATE;
            }
        }

        if (newState != state) {
            // Persisted before the task starts so a process restart resumes it.
            persistState(newState);
        }

        // While a task runs only the state changes; onPostExecute notices the mismatch and starts
        // a task for it.
        if (!inFlight) {
            inFlight = true;
            new RegistrationTask(executor, newState, senderId, new TokenRegistrationCallback(this)).run();
        }
    }

    /**
     * Persist the current state from state parameter onto state field as well
     * as SharedPreferences that is potentially persisted across process lifecycles.
     *
     * @param state new registration state
     */
    public final void persistState(PushRegistrationState state) {
        this.state = state;
        prefs.edit().putInt("unfinished_task", state.ordinal()).apply();
    }

    /**
     * A FCM token listener
     */
    public interface TokenListener {
        void onToken(String senderId, String token);
    }

    /**
     * A Task that takes care of registering / updating a FCM token
     */
    public static class RegistrationTask implements Runnable {
        public final Executor executor;
        public final PushRegistrationState action;
        public final RegistrationCallback callback;
        public final Random random;
        public final String senderId;
        /**
         * Kept per task; a task started for a new state begins again at 0.
         */
        public int retryCount;

        public RegistrationTask(Executor executor, PushRegistrationState action, String senderId, RegistrationCallback callback) {
            this.executor = executor;
            random = new Random();
            this.action = action;
            this.senderId = senderId;
            this.callback = callback;
        }

        /**
         * The object that handles the outcome once a task has finished.
         */
        public interface RegistrationCallback {
        }


        @Override
        public void run() {
            // A new TokenTask is created each run because an AsyncTask can execute only once.
            TaskRunner3.executeOnExecutorSafely(this.executor, new TokenTask(), new Void[0]);
        }

        /**
         * AsyncTask to update or remove the FCM registration.
         */
        public class TokenTask extends AsyncTask<Void, Void, TokenResult> {
            @Override
            public TokenResult doInBackground(Void... params) {
                try {
                    String senderId = RegistrationTask.this.senderId;

                    // UPDATE and UNREGISTER delete the token; UPDATE and REGISTER then fetch one.
                    // Any other action reports SUCCESS_NO_CALLBACK.
                    if (action == PushRegistrationState.UPDATE || action == PushRegistrationState.UNREGISTER) {
                        FirebaseInstanceId.getInstance().deleteToken(senderId, "FCM");
                    }

                    if (action != PushRegistrationState.UPDATE && action != PushRegistrationState.REGISTER) {
                        return new TokenResult(TokenResult.Status.SUCCESS_NO_CALLBACK);
                    } else {
                        String token = FirebaseInstanceId.getInstance().getToken(senderId, "FCM");
                        return new TokenResult(TokenResult.Status.SUCCESS, token);
                    }
                } catch (IOException e) {
                    // IOException can be retried; SecurityException cannot. Other exceptions are
                    // not caught.
                    return new TokenResult(TokenResult.Status.CAN_RETRY);
                } catch (SecurityException e) {
                    return new TokenResult(TokenResult.Status.FAILURE);
                }
            }

            @Override
            public void onPostExecute(TokenResult result) {
                boolean requeue = false;
                if (result.status == TokenResult.Status.CAN_RETRY) {
                    int previousRetryCount = retryCount;
                    retryCount = previousRetryCount + 1;
                    // Allows 20 retries, so 21 attempts in all.
                    if (previousRetryCount < 20) {
                        requeue = true;
                        // The delay is random in [0, 2^retryCount) times 123 ms, capped at 300000
                        // ms. Example: retryCount 5 gives up to 31 * 123 = 3813 ms; from
                        // retryCount 12, 4095 * 123 = 503685 is capped.
                        long scheduleBackOffInMillis = Math.min(300000L, random.nextInt(1 << retryCount) * 123L);
                        MainThread.postDelayed(RegistrationTask.this, scheduleBackOffInMillis);
                    }
                }

                if (!requeue) {
                    PushRegistrationState lastAction = action;
                    // Assumes the callback is a TokenRegistrationCallback.
                    TokenRegistrationManager manager = ((TokenRegistrationCallback) callback).manager;
                    if (result.status == TokenResult.Status.SUCCESS) {
                        // The token is saved before the listener is notified.
                        manager.prefs.edit().putString("last_fcm_token", result.token).apply();
                        if (manager.listener != null) {
                            manager.listener.onToken(manager.senderId, result.token);
                        }
                    }

                    boolean succeeded = result.status == TokenResult.Status.SUCCESS
                            || result.status == TokenResult.Status.SUCCESS_NO_CALLBACK;
                    // Cleared even on failure or exhausted retries. The state then stays persisted
                    // and non-IDLE, so the constructor retries it on restart.
                    manager.inFlight = false;
                    PushRegistrationState currentState = manager.state;
                    // Only a successful run whose action still matches the state is marked IDLE.
                    if (lastAction == currentState) {
                        if (succeeded) {
                            manager.persistState(PushRegistrationState.IDLE);
                        }
                    } else {
                        // the state changed while the task was running, handle the new one
                        manager.inFlight = true;
                        new RegistrationTask(manager.executor, currentState, manager.senderId, new TokenRegistrationCallback(manager)).run();
                    }
                }

            }
        }
    }

    /**
     * A simple struct to hold the status and the token of the {@link
     * RegistrationTask.TokenTask} outcome.
     */
    public static class TokenResult {
        public final Status status;
        public final String token;

        public TokenResult(Status status) {
            this.status = status;
            this.token = null;
        }

        public TokenResult(Status status, String token) {
            this.status = status;
            this.token = token;
        }

        public enum Status {
            SUCCESS, SUCCESS_NO_CALLBACK, CAN_RETRY, FAILURE
        }
    }
}
