package com.tormelin.zone.xwebview;

/**
 * What a web game page asks of its XBrowserActivity: the menu, the personal center, a reload, a
 * share and a launcher shortcut.
 */
public interface XBrowserCallback {
	void showMenu();

	void triggerCenterClick();

	void reloadPage();

	void shareGame(String packageName, String title, String content, String imgUrl, String visitUrl);

	void addShortcutFromInfo();
}
