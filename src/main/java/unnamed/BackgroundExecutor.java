/*
 * Contract for submitting keyed requests that return an HttpResponse, and for running runnables.
 */
package unnamed;

public interface BackgroundExecutor {

    HttpResponse submit(String key);

    void execute(Runnable runnable);

}
