/*
 * Runs a computation off the caller's thread and hands its outcome to a Callback through a poster.
 * start marks the interactor running and passes it to the task runner. executeInCurrentThread
 * calls the subclass's compute, posts either the success or the failure, and finally clears both
 * flags. The flags are volatile so that a thread calling isRunning or cancel sees writes made by
 * the worker thread.
 */
package com.galtaro.reachsfa.interactor.base;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.log.LogStore;

/**
 * Interactor, that is base for multiple threads-based handable interactors
 */
public abstract class BaseInteractor<T> {
    protected final LogStore network;

    private final TaskRunner threadExecutor;
    private final MainThreadPoster postExecutionThread;
    private volatile boolean cancelled;
    private volatile boolean running;

    private final Callback<T> callback;

    public BaseInteractor(LogStore network, TaskRunner threadExecutor, MainThreadPoster postExecutionThread, Callback<T> callback) {
        this.network = network;
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.callback = callback;
    }

    protected abstract T compute() throws InteractorException;

    /**
     * Only sets flags; compute keeps running and its outcome is still delivered, since
     * executeInCurrentThread never reads cancelled.
     */
    public void cancel() {
        cancelled = true;
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Called from the finally block, so the interactor reads as idle after every run even if
     * posting throws. It also clears a cancellation, so the same instance can be started again.
     */
    private void reset() {
        running = false;
        cancelled = false;
    }

    // Computes the result and posts either it or the error to the callback
    public void executeInCurrentThread() {
        try {
            deliverResult(compute());
        } catch (InteractorException exception) {
            exception.printStackTrace();
            deliverError(exception);
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            deliverError(new InteractorException(exception));
        } finally {
            reset();
        }
    }

    public void start() {
        running = true;
        threadExecutor.execute(this);
    }

    private void deliverResult(final T result) {
        postExecutionThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private void deliverError(final InteractorException exception) {
        postExecutionThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(exception);
            }
        });
    }
}
