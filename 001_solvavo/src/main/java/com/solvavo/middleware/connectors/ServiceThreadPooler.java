package com.solvavo.middleware.connectors;

import com.solvavo.middleware.dataobject.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs service tasks in parallel on a pool of its own.
 */
public class ServiceThreadPooler {

	private final ThreadPoolExecutor executor;

	/**
	 * @param poolSize	threads of the pool
	 * @param keepAliveSeconds	how long an idle thread is kept
	 */
	public ServiceThreadPooler(int poolSize, int keepAliveSeconds) {
		executor = new ThreadPoolExecutor(poolSize, poolSize, keepAliveSeconds, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
	}

	/**
	 * Runs every task, waits for all of them, and adds their results to results in task order.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void runTasks(ArrayList tasks, ArrayList results) throws InterruptedException, ExecutionException {
		List<Future<Result>> futures = executor.invokeAll((List<Callable<Result>>) tasks);
		for (Future<Result> future : futures) {
			results.add(future.get());
		}
	}

	public void shutDown() {
		executor.shutdown();
	}
}
