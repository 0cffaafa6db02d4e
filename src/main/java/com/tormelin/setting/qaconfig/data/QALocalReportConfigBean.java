/*
 * Mutable holder for a report name and url. Both start as empty strings, but the setters accept
 * null, so the getters may return null.
 */
package com.tormelin.setting.qaconfig.data;

import org.jetbrains.annotations.Nullable;

public final class QALocalReportConfigBean {
	@Nullable
	private String name="";
	@Nullable
	private String url="";

	@Nullable
	public final String getName() {
		return this.name;
	}

	@Nullable
	public final String getUrl() {
		return this.url;
	}

	public final void setName(@Nullable String name) {
		this.name = name;
	}

	public final void setUrl(@Nullable String url) {
		this.url = url;
	}
}
