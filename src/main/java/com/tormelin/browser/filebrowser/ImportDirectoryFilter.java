package com.tormelin.browser.filebrowser;

import java.io.File;
import java.io.FileFilter;
import java.util.Set;

/**
 * What a folder import takes: its sub-folders and the book files that are not on the shelf yet.
 */
public class ImportDirectoryFilter implements FileFilter {
	private Set<String> excludedPaths;

	public void setExcludedPaths(Set<String> excludedPaths) {
		this.excludedPaths = excludedPaths;
	}

	@Override
	public boolean accept(File file) {
		if (file.isHidden()) {
			return false;
		}
		if (file.isDirectory()) {
			return true;
		}
		return FileBrowserHelper.isBookFile(file.getName())
				&& (excludedPaths == null || !excludedPaths.contains(file.getAbsolutePath()));
	}
}
