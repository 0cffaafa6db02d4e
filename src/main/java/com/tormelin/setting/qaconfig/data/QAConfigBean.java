/*
 * Plain holder for the host, report and page lists of the QA config; each getter returns the
 * stored list itself, and a list that was never set stays null.
 */
package com.tormelin.setting.qaconfig.data;

import java.util.ArrayList;

/** The QA_CONFIG.json file: the server environments, report environments and test pages. */
public final class QAConfigBean {
	private ArrayList<QALocalHostConfigBean> hosts;
	private ArrayList<QALocalReportConfigBean> reports;
	private ArrayList<QALocalPageConfigBean> pages;

	public ArrayList<QALocalHostConfigBean> getHosts() {
		return hosts;
	}

	/**
	 * Keeps the caller's list as it is, so later changes to it show here.
	 */
	public void setHosts(ArrayList<QALocalHostConfigBean> hosts) {
		this.hosts = hosts;
	}

	public ArrayList<QALocalReportConfigBean> getReports() {
		return reports;
	}

	public void setReports(ArrayList<QALocalReportConfigBean> reports) {
		this.reports = reports;
	}

	public ArrayList<QALocalPageConfigBean> getPages() {
		return pages;
	}

	public void setPages(ArrayList<QALocalPageConfigBean> pages) {
		this.pages = pages;
	}
}
