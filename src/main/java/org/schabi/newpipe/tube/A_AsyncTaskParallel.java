/*
 * AsyncTask's plain execute runs tasks one after another on a serial executor; executeInParallel
 * sends this task to THREAD_POOL_EXECUTOR instead, so a slow request does not hold up the others.
 */
package org.schabi.newpipe.tube;

import android.os.AsyncTask;

/** An AsyncTask that runs beside the others, on the thread-pool executor. */
public abstract class A_AsyncTaskParallel<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeInParallel(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
