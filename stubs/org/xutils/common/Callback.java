/*
 * Small working replacement of xUtils 3's Callback (org.xutils, not served by Maven Central): the
 * CommonCallback that x.image().bind reports to, and the CancelledException it hands to onCancelled.
 */
package org.xutils.common;

public interface Callback {
	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		void onError(Throwable ex, boolean isOnCallback);

		void onCancelled(CancelledException cex);

		void onFinished();
	}

	class CancelledException extends RuntimeException {
		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}
}
