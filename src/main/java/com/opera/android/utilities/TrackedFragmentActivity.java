/*
 * Posts an ActivityStartEvent or ActivityStopEvent on the EventBus each time the activity starts
 * or stops, after the base class has handled the callback. The events carry no data, since their
 * constructors ignore both arguments.
 */
package com.opera.android.utilities;

import unnamed.Activity3;
import unnamed.BaseActivity;
import unnamed.EventBus;

public abstract class TrackedFragmentActivity extends BaseActivity {

    public static class ActivityStartEvent {
        public ActivityStartEvent(Activity3 activity, TrackedFragmentActivity$Access access) {
        }
    }

    public static class ActivityStopEvent {
        public ActivityStopEvent(Activity3 activity, TrackedFragmentActivity$Access access) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus.post(new ActivityStartEvent(this, null));
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.post(new ActivityStopEvent(this, null));
    }
}
