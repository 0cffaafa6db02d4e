package com.tormelin.zone.sessionmanage;

/**
 * Told the session that a third-party sign-in gave; null when it failed.
 */
public interface IThirdLogin {

	void onThirdLoginResult(UserSessionInfo sessionInfo);
}
