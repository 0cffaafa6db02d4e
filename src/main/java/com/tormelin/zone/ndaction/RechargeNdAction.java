/*
 * Runs the RequestPayNdAction flow under the recharge action name and overrides nothing else.
 */
package com.tormelin.zone.ndaction;

public class RechargeNdAction extends RequestPayNdAction {

	public RechargeNdAction() {
		super();
	}

	@Override
	public String getActionName() {
		return "recharge";
	}

}
