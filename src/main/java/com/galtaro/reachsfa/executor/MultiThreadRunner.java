/*
 * Runs each interactor on a shared thread pool by wrapping its executeInCurrentThread call in a
 * submitted task.
 */
package com.galtaro.reachsfa.executor;

import com.galtaro.reachsfa.interactor.base.BaseInteractor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MultiThreadRunner implements TaskRunner {
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    /**
     * Static, so every instance's pool takes work from the same unbounded queue.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor executor;

    @Inject
    public MultiThreadRunner() {
        // With an unbounded queue the pool never grows past three core threads, because extra
        // tasks wait in the queue; the maximum of five and the 90-second keep-alive for extra
        // threads never take effect.
        executor = new ThreadPoolExecutor(
                3, 5,
                90, keepAliveUnit,
                workQueue,
                new ThreadFactory() {
                    private int threadNumber = 0;

                    @Override
                    public Thread newThread(Runnable r) {
                        // Pre-increment numbers threads from 1: reach_thread: 1, reach_thread: 2,
                        // and so on.
                        return new Thread(r, "reach_thread: " + ++threadNumber);
                    }
                }
        );
    }

    @Override
    public void execute(final BaseInteractor interactor) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                interactor.executeInCurrentThread();
            }
        });
    }
}
