package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class StopWatch {
	//handler that runs the tick task
	public Handler handler;
	//StopWatch start timestamp
	public long startTime;
	//Time counted since the last start
	public long pendingTime;
	//Accumulated time
	public long accumulatedTime;
	//Rate at which counted time advances
	public float speed;
	//The handler thread.
	public HandlerThread handlerThread;
	//Flag to indicate whether this clock is running or not
	public volatile boolean running = false;
	//The tick listener
	public TickListener listener;
	/**
	 * Tick period in ms. 33 ms gives about 30 ticks per second.
	 */
	public int interval = 33;
	//Flag to set if we should use a handler thread, or the handler of the creating thread.
	public boolean useHandlerThread = false;
	//Maximum time to elapse, a value less than 1 is infinite
	public long limit;
	//The callback notified when we hit the time set in limit
	public ResultCallback<Void> completion;

	public Ticker tickTask = new Ticker();


	public StopWatch() {
		this.startTime = 0;
		this.pendingTime = 0;
		this.accumulatedTime = 0;
		this.speed = 1.0f;
		this.limit = 0;
		this.handler = new Handler();
	}


	public void start() {
		if (running) {
			return;
		}

		running = true;
		startTime = System.currentTimeMillis();
		tickTask.lastTime = startTime;
		// With useHandlerThread set, every start creates a new thread, and stop quits it.
		if (useHandlerThread) {
			handlerThread = new HandlerThread("ExoMedia_StopWatch_HandlerThread");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
		}

		// The first tick comes one interval after start.
		handler.postDelayed(tickTask, interval);
	}


	public void stop() {
		if (!running) {
			return;
		}

		handler.removeCallbacksAndMessages(null);
		if (handlerThread != null) {
			handlerThread.quit();
		}
		// Folds the current run into accumulatedTime, so a later start keeps the total.
		accumulatedTime += pendingTime;
		running = false;
		pendingTime = 0;
	}


	public interface TickListener {
		/**
		 * Called on every tick.
		 *
		 * @param elapsedTime ms elapsed time
		 */
		void onElapsed(long elapsedTime);
	}

	public class Ticker implements Runnable {
		public long lastTime = -1;
		public long currentTime = 0;

		@Override
		public void run() {
			if (lastTime == -1) {
				lastTime = startTime;
			}

			currentTime = System.currentTimeMillis();
			// Speed scales real time: 100 ms at speed 2 adds 200 ms. The compound assignment
			// truncates the float product to long.
			pendingTime += (currentTime - lastTime) * speed;
			lastTime = currentTime;

			//A limit below 1 disables the check.
			if (limit > 0 && completion != null && pendingTime + accumulatedTime > limit) {
				//Limit reached: notify once and clear it.
				completion.onResult(null);
				// Clearing limit and completion makes the callback fire only once.
				limit = 0;
				completion = null;
			}

			//run the tick again.
			if (running) {
				// Rescheduled before the listener runs, on the same handler thread.
				handler.postDelayed(tickTask, interval);
			}

			//notify the listener
			if (listener != null) {
				listener.onElapsed(pendingTime + accumulatedTime);
			}
		}
	}
}
