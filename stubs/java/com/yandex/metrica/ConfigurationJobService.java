package com.yandex.metrica;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for the Yandex AppMetrica SDK's configuration job service: every job ends at once.
 */
public class ConfigurationJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
