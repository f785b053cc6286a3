package unnamed;

/**
 * submit returns a response for the given string; execute runs the task.
 */
public interface BackgroundExecutor {

    HttpResponse submit(String str);

    void execute(Runnable runnable);

}
