/*
 * Three no-argument callbacks a listener implements for destroy, pause and resume.
 */
package unnamed;

public interface LifecycleCallbacks
{
    void onDestroy();
    void onPause();
    void onResume();
}
