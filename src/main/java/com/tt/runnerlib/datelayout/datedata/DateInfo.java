package com.tt.runnerlib.datelayout.datedata;

/**
 * One cell of the month grid.
 */
public class DateInfo {
    /**
     * Day of the month.
     */
    private int date;
    /**
     * Lunar day or holiday name shown under the day.
     */
    private String nongliDate;
    /**
     * "yyyy-MM-dd" of the cell.
     */
    private String selectDate;
    private boolean isHoliday;
    private boolean isThisMonth;
    private boolean isWeekend;

    public DateInfo(int date, String nongliDate, String selectDate, boolean isHoliday, boolean isThisMonth,
                    boolean isWeekend) {
        this.date = date;
        this.nongliDate = nongliDate;
        this.selectDate = selectDate;
        this.isHoliday = isHoliday;
        this.isThisMonth = isThisMonth;
        this.isWeekend = isWeekend;
    }

    public int getDate() {
        return date;
    }

    public String getNongliDate() {
        return nongliDate;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public boolean isThisMonth() {
        return isThisMonth;
    }

    public boolean isWeekend() {
        return isWeekend;
    }
}
