/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: what a download reports,
 * always on the main thread. */
package com.lidroid.xutils.http.callback;

public abstract class RequestCallBack<T> {

	/** total is -1 when the server does not tell the length. */
	public void onLoading(long total, long current) {
	}

	public abstract void onSuccess(T result);

	/**
	 * This stub passes only a message. xUtils 2 also passes an HttpException.
	 */
	public abstract void onFailure(String message);
}
