package com.elrezo.qianfan.pkg.utils.datepicker;

/**
 * A calendar day; toString() gives yyyy-MM-dd.
 */
public class CustomDate {

	public int year;
	public int month;
	public int day;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/** Reads the day from text starting with yyyy-MM-dd (or yyyy-M-d); null when it is not a date. */
	public static CustomDate parse(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.trim().split("[- ]");
		try {
			return new CustomDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
	}
}
