package com.ralmetix.business;

/**
 * The outcome of the last Google Play product lookup, as text for the pay-step report.
 */
public class SearchProductResult {
	private static final SearchProductResult INSTANCE = new SearchProductResult();

	private volatile String resultText = "";

	public static SearchProductResult getInstance() {
		return INSTANCE;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText == null ? "" : resultText;
	}
}
