/*
 * Single-method callback that hands the implementer a date as a String.
 */
package com.tt.runnerlib.interfaces;

public interface DateItemClickLisenter
{
    public void SelectDateItemLisenter(String date);
}
