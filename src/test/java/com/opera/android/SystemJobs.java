package com.opera.android;

import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowJobScheduler;

// The system's job scheduler for the tests (a shadow: @Config(shadows = SystemJobs.class)): it keeps
// the jobs that the program schedules and the work that it enqueues for a job, and runs a job as the
// system does once the job is due, binding its service and handing it the job's extras and work. They
// are kept for all instances: JobIntentService and WorkManager keep the scheduler of the first test's
// application. A test that uses it runs in a sandbox of its own, where no scheduler was made before.
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class SystemJobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    public static final List<JobWorkItem> work = new ArrayList<>();
    private static final List<Integer> workJobIds = new ArrayList<>();
    private static final Map<Integer, JobInfo> jobs = new LinkedHashMap<>();

    @Resetter
    public static void reset() {
        synchronized (work) {
            work.clear();
            workJobIds.clear();
            jobs.clear();
        }
    }

    @Implementation
    @Override
    public int schedule(JobInfo job) {
        synchronized (work) {
            jobs.put(job.getId(), job);
        }
        return super.schedule(job);
    }

    @Implementation
    @Override
    public void cancel(int id) {
        synchronized (work) {
            jobs.remove(id);
        }
        super.cancel(id);
    }

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        synchronized (work) {
            work.add(item);
            workJobIds.add(job.getId());
        }
        return schedule(job);
    }

    /** The intents of the work waiting. */
    public static List<Intent> intents() {
        List<Intent> intents = new ArrayList<>();
        synchronized (work) {
            for (JobWorkItem item : work) {
                intents.add(item.getIntent());
            }
        }
        return intents;
    }

    /**
     * Runs the job of the service once the program has scheduled it (waiting for that a while,
     * the main looper running meanwhile); the service takes the job's waiting work until none is
     * left.
     */
    public static <T extends Service> T runJob(Class<T> serviceClass) throws Exception {
        return runJob(serviceClass, null);
    }

    /**
     * Runs WorkManager's job for the work of that name: its queued run (the list of a name's work,
     * e.g. runs chained by APPEND, is not in the order queued), else the last one.
     */
    public static void runWork(String uniqueWorkName) throws Exception {
        List<androidx.work.WorkInfo> infos = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork(uniqueWorkName).get();
        androidx.work.WorkInfo run = infos.get(infos.size() - 1);
        for (androidx.work.WorkInfo info : infos) {
            if (info.getState() == androidx.work.WorkInfo.State.ENQUEUED) {
                run = info;
            }
        }
        runJob(androidx.work.impl.background.systemjob.SystemJobService.class, run.getId().toString());
    }

    private static <T extends Service> T runJob(Class<T> serviceClass, String workSpecId) throws Exception {
        JobInfo job = null;
        for (int i = 0; i < 300 && job == null; i++) {
            List<JobInfo> scheduled;
            synchronized (work) {
                scheduled = new ArrayList<>(jobs.values());
            }
            for (JobInfo info : scheduled) {
                if (info.getService().getClassName().equals(serviceClass.getName()) && (workSpecId == null
                        || workSpecId.equals(info.getExtras().getString("EXTRA_WORK_SPEC_ID")))) {
                    job = info;
                }
            }
            if (job == null) {
                Thread.sleep(10);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
        }
        if (job == null) {
            throw new AssertionError("no job scheduled for " + serviceClass.getName());
        }
        if (!job.isPeriodic()) {
            synchronized (work) {
                jobs.remove(job.getId());
            }
        }
        T service = Robolectric.buildService(serviceClass).create().get();
        IJobCallback callback = new IJobCallback.Stub() {
            @Override public void acknowledgeGetTransferredDownloadBytesMessage(int a, int b, long c) {}
            @Override public void acknowledgeGetTransferredUploadBytesMessage(int a, int b, long c) {}
            @Override public void acknowledgeStartMessage(int jobId, boolean ongoing) {}
            @Override public void acknowledgeStopMessage(int jobId, boolean reschedule) {}
            @Override public JobWorkItem dequeueWork(int jobId) {
                synchronized (work) {
                    int index = workJobIds.indexOf(jobId);
                    if (index < 0) {
                        return null;
                    }
                    workJobIds.remove(index);
                    return work.remove(index);
                }
            }
            @Override public boolean completeWork(int jobId, int workId) { return true; }
            @Override public void jobFinished(int jobId, boolean reschedule) {}
            @Override public void updateEstimatedNetworkBytes(int a, JobWorkItem b, long c, long d) {}
            @Override public void updateTransferredNetworkBytes(int a, JobWorkItem b, long c, long d) {}
            @Override public void setNotification(int a, int b, android.app.Notification c, int d) {}
        };
        JobParameters params = new JobParameters(callback.asBinder(), null, job.getId(), job.getExtras(), null,
                null, 0, false, false, false, null, null, null);
        IJobService.Stub.asInterface(service.onBind(new Intent())).startJob(params);
        return service;
    }
}
