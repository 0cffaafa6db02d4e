/*
 * Mutable holder for a page name and an ndaction string. Both start as empty strings, but the
 * setters accept null, so either getter may return null.
 */
package com.tormelin.setting.qaconfig.data;

import org.jetbrains.annotations.Nullable;

public final class QALocalPageConfigBean {
	@Nullable
	private String name="";
	@Nullable
	private String ndaction="";

	@Nullable
	public final String getName() {
		return this.name;
	}

	@Nullable
	public final String getNdaction() {
		return this.ndaction;
	}

	public final void setName(@Nullable String name) {
		this.name = name;
	}

	public final void setNdaction(@Nullable String ndaction) {
		this.ndaction = ndaction;
	}
}
