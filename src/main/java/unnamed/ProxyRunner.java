package unnamed;


/** Waits for proxy events and runs queued tasks until waiting fails. */
public class ProxyRunner extends Thread {
  public final TurboProxy.EventLoop proxy;

  ProxyRunner(TurboProxy.EventLoop proxy, String name) {
    super(name);
    this.proxy = proxy;
  }

  public void run() {
    // pollEvents with -1 waits without a timeout; a negative result ends the loop.
    while (proxy.outer.pollEvents(-1L)
        >= 0) {
      TurboProxy outer = proxy.outer;
      Runnable r;
      // Drains all queued tasks after each event batch before waiting again.
      while ((r = outer.pendingTasks.poll()) != null)
        r.run();
    }
    // Called once after the loop ends, with -1.
    TurboProxy.finishLoop(this.proxy.outer, -1);
  }
}
