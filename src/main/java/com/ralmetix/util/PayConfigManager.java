package com.ralmetix.util;

public final class PayConfigManager {
	/** Reads the pay configuration again off the main thread; onLoaded may be null. */
	public static void loadConfig(final Runnable onLoaded) {
		com.tormelin.net.utils.ExecutorUtil.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				PayConfigReader.getInstance().load();
				if (onLoaded != null) {
					com.tormelin.frame.FrameConst.runOnUiThread(onLoaded);
				}
			}
		});
	}
}
