package com.tormelin.setting.qaconfig;

/**
 * Runnable that calls QAConfigMainActivity.simulateCrash on whichever thread runs it.
 */
public final class QAConfigCrashRunner implements Runnable {
	public QAConfigCrashRunner() {
	}

	/**
	 * The int argument is ignored, so both constructors build identical runners.
	 */
	public QAConfigCrashRunner(int i) {
	}

	@Override
	public final void run() {
		QAConfigMainActivity.Companion.simulateCrash();
	}
}
