package com.tormelin.setting.qaconfig;

/**
 * Runnable that calls QAConfigMainActivity.simulateAnr on whichever thread runs it.
 */
public final class QAConfigAnrRunner implements Runnable {
	public QAConfigAnrRunner() {
	}

	/**
	 * The int argument is ignored, so both constructors build identical runners.
	 */
	public QAConfigAnrRunner(int i) {
	}

	@Override
	public final void run() {
		QAConfigMainActivity.Companion.simulateAnr();
	}
}
