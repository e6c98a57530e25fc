package com.daldadex.jiuding.wxapi;

/**
 * Splits Alipay's raw pay answer, e.g. "resultStatus={9000};memo={};result={...}", into its
 * status and result parts.
 */
class PayResult {
	private String resultStatus;
	private String result;

	PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus={", rawResult.indexOf('}', rawResult.indexOf("resultStatus={")));
		result = valueOf(rawResult, "result={", rawResult.lastIndexOf('}'));
	}

	/**
	 * The text between the key's opening brace and end, or "" when the key is absent.
	 */
	private static String valueOf(String rawResult, String key, int end) {
		int start = rawResult.indexOf(key);
		if (start < 0 || end < start + key.length()) {
			return "";
		}
		return rawResult.substring(start + key.length(), end);
	}

	String getResultStatus() {
		return resultStatus;
	}

	String getResult() {
		return result;
	}
}
