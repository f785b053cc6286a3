/*
 * Reusable stopwatch. play records the start time and a label, and stop prints the label with the
 * elapsed milliseconds and then resets. A start time of -1 marks the idle state, and calling
 * either method in the wrong state throws.
 */
package unnamed;

public class Timer implements PlaybackController {
    public final String name;
    public long startTime;
    public String label;

    public Timer(String name) {
        this.name = name;
        startTime = -1;
        label = null;
    }

    @Override
    public void play(String label) {
        if (startTime != -1) {
            throw new IllegalStateException("Timer was already started");
        }
        startTime = System.nanoTime();
        this.label = label;
    }

    @Override
    public void stop() {
        if (startTime == -1) {
            throw new IllegalStateException("Timer was not started");
        }
        long now = System.nanoTime();
        // Converts nanoseconds to milliseconds; for example, 2,500,000 ns prints as 2.500ms after
        // the label.
        float timeMs = (now - startTime) / 1000000.0f;

        StringBuilder sb = new StringBuilder();
        sb.append(label);
        sb.append(": %.3fms");
        System.out.println(String.format(sb.toString(), timeMs));

        // Resetting both fields lets play be called again.
        startTime = -1;
        label = null;
    }
}
