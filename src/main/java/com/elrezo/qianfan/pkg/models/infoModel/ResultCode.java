/*
 * Holds the integer result codes that network request responses are compared against: -1 for
 * error, and 0 to 5 and 9 as named values.
 */
package com.elrezo.qianfan.pkg.models.infoModel;

/**
 * 网络请求，返回字段说明
 */
public class ResultCode {

    /**
     * The fields are static but not final, so any code can reassign them at runtime, and they
     * cannot be used as switch case labels.
     */
    public static int Code_Eorr = -1;
    public static int Code_0 = 0;
    public static int Code_1 = 1;
    public static int Code_2 = 2;
    public static int Code_3 = 3;
    public static int Code_4 = 4;
    public static int Code_5 = 5;
    public static int Code_9 = 9;


}
