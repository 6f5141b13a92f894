/*
 * Helpers for the month grid: finding the cell of a day in the shown month, and reading the screen
 * width in pixels.
 */
package com.tt.runnerlib.datelayout.dateutils;

import android.content.Context;

import com.tt.runnerlib.datelayout.datedata.DateInfo;

import java.util.List;

public class DataUtils {

    /**
     * Grid position of the given day of the shown month, -1 when absent.
     */
    public static int getDayFlag(List<DateInfo> list, int day) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // Cells from neighbouring months are skipped, so day 30 shown from the previous month
            // never matches.
            if (list.get(i).isThisMonth() && list.get(i).getDate() == day) {
                return i;
            }
        }
        return -1;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
