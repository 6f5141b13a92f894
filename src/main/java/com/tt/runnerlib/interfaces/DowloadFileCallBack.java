/*
 * An empty class with no fields or methods, so it carries no behaviour.
 */
package com.tt.runnerlib.interfaces;

public class DowloadFileCallBack
{
}
