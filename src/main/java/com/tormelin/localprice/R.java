package com.tormelin.localprice;

public final class R {
	public R() {
	};
}
