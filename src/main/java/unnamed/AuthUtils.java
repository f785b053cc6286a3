/*
 * Runs one background load of API combinations per instance and builds user objects from response
 * data. The constructor hands context and config to a FirebaseAuthLoader on a one-thread pool and
 * keeps the resulting Future in initTask. buildUser turns a zzfa into a zzp holding one zzl for
 * the user plus one for each provider entry. continueWith chains an ApiMethodSpec onto an existing
 * task through a ContinuationWrapper bound to this instance.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.internal.firebase_auth.zzfa;
import com.google.android.gms.internal.firebase_auth.zzfj;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AuthUtils extends ApiProvider<ApiKeyOptions> {
    public final ApiKeyOptions config;
    public final Context context;

    /** Background work Future. */
    public final Future<ApiCombination<ApiKeyOptions>> initTask;

    public AuthUtils(Context context, ApiKeyOptions config) {
        this.context = context;
        this.config = config;
        // startInitialization runs here while initTask is still null, so it submits the loader;
        // context and config must already be set because the loader is built from them.
        initTask = startInitialization();
    }

    /**
     * Both arguments must be non-null or Preconditions throws. The list always starts with the zzl
     * built from apiUser and the "firebase" string, then one zzl for each element of apiUser.f.a
     * in order; a null or empty list adds nothing more.
     */
    public static zzp buildUser(AuthApp app, zzfa apiUser) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(apiUser);
        List<zzl> list = new ArrayList<>();
        list.add(new zzl(apiUser, "firebase"));
        List<zzfj> apiProviders = apiUser.f.a;
        if (apiProviders != null && !apiProviders.isEmpty()) {
            for (int i = 0; i < apiProviders.size(); i++) {
                list.add(new zzl(apiProviders.get(i)));
            }
        }
        zzp user = new zzp(app, list);
        user.i = new zzr(apiUser.j, apiUser.i);
        user.j = apiUser.k;
        user.k = apiUser.l;
        user.g1(Logger5.convertEntries(apiUser.m));
        return user;
    }

    @Override
    public final Future<ApiCombination<ApiKeyOptions>> startInitialization() {
        // After construction the stored Future comes back on every call, so repeated calls never
        // start a second load.
        Future<ApiCombination<ApiKeyOptions>> initTask = this.initTask;
        if (initTask != null) return initTask;

        Context context = this.context;
        ApiKeyOptions api = this.config;
        FirebaseAuthLoader loader = new FirebaseAuthLoader(api, context);
        // A pool of exactly one thread with an unbounded queue; letting the core thread time out
        // means it ends after 60 idle seconds instead of staying alive.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
                60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory());
        executor.allowCoreThreadTimeOut(true);
        // The unconfigurable wrapper hides the pool's tuning methods, and only the Future leaves
        // this method.
        return Executors.unconfigurableExecutorService(executor).submit(loader);
    }

    /**
     * Runs the method spec after the task on Executors2.EXECUTOR. The task must be a TaskImpl, or
     * the cast fails.
     */
    public final <ResultT> Task2<ResultT> continueWith(Task2<ResultT> task, ApiMethodSpec<AuthClient2, ResultT> apiMethodSpec) {
        ContinuationWrapper wrapper = new ContinuationWrapper(this, apiMethodSpec);
        TaskImpl taskImpl = (TaskImpl) task;
        return taskImpl.continueWithTask(Executors2.EXECUTOR, wrapper);
    }
}
