/*
 * Splits Alipay's result string on semicolons and keeps the braced value of resultStatus, result
 * and memo. Keys that are missing stay null.
 */
package com.elrezo.qianfan.pkg.utils.zhifubao;

/**
 * Alipay's answer string: resultStatus={...};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null || rawResult.length() == 0) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus must be tested before result, because it also starts with "result".
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			} else if (part.startsWith("memo")) {
				memo = getValue(part, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		// The last closing brace ends the value, so "memo={a}" gives "a". A part without a brace
		// pair after its key gives the empty string.
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
