/*
 * Runs interactors one at a time on a dedicated thread and keeps only the newest request alive.
 * Each execute call cancels every future recorded since the previous call, clears the record, then
 * submits the new interactor wrapped in an InteractorTask. The futures come from the executor's
 * submit, so cancelling them uses the executor's own cancellation: a queued task never starts and
 * a running one has its thread interrupted.
 */
package com.galtaro.reachsfa.executor;

import com.galtaro.reachsfa.interactor.base.BaseInteractor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public class SingleThreadRunner implements TaskRunner {
    /**
     * Static, so the cancel-previous rule spans every SingleThreadRunner instance, even though
     * each instance owns its own thread.
     */
    private static final List<Future> pendingTasks = new ArrayList<>();
    private final ExecutorService executor;

    @Inject
    public SingleThreadRunner() {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Every worker gets the same name; the single-thread executor keeps one worker and
                // replaces it if a task throws.
                return new Thread(r, "Thread in SingleThreadExecutor");
            }
        });

    }

    @Override
    public void execute(BaseInteractor interactor) {
        // Cancel previously submitted tasks so only the newest one runs
        if (pendingTasks.size() > 0) {
            for (Future task : pendingTasks) {
                // cancel(true) stops a queued task from starting and interrupts the worker if the
                // task is running; a finished task is unaffected.
                task.cancel(true);
            }
            // After clearing, the list holds only the future added below, so it never grows past
            // one entry between calls.
            pendingTasks.clear();
        }
        Future future = executor.submit(new InteractorTask(interactor));
        pendingTasks.add(future);
    }

    /**
     * RunnableFuture whose future-side methods answer from the interactor's own state instead of
     * from a computed result.
     */
    private static class InteractorTask implements RunnableFuture {
        final BaseInteractor interactor;

        InteractorTask(BaseInteractor interactor) {
            this.interactor = interactor;
        }

        @Override
        public void run() {
            interactor.executeInCurrentThread();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Delegates to the interactor and reports success whatever state it was in.
            interactor.cancel();
            return true;
        }

        @Override
        public boolean isCancelled() {
            return interactor.isCancelled();
        }

        @Override
        public boolean isDone() {
            return !interactor.isRunning();
        }

        @Override
        public Object get() throws InterruptedException, ExecutionException {
            // Returns null at once without blocking, since the task produces no value.
            return getResult();
        }

        public Void getResult() throws InterruptedException, ExecutionException {
            return null;
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return getResult(timeout, unit);
        }

        /**
         * The timeout is ignored, and null comes back immediately.
         */
        public Void getResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return null;
        }
    }
}
