package unnamed;

/**
 * Runs a task and waits for it; the callbacks it hands out (such as LatchCallback) release the
 * waiting thread when the task ends.
 */
public final class CallableTaskRunner {
}
