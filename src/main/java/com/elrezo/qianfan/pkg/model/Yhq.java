/*
 * Record of four strings plus dkqje, the only int field, which reads 0 when never set. Nothing in
 * the class assigns any field.
 */
package com.elrezo.qianfan.pkg.model;

public class Yhq extends Basebean {
    private String zsly;
    private String dqkzt;
    private String mdsky;
    private String dkqendtime;
    private int dkqje;

    public String getZsly() {
        return zsly;
    }

    public String getDqkzt() {
        return dqkzt;
    }

    public String getMdsky() {
        return mdsky;
    }

    public String getDkqendtime() {
        return dkqendtime;
    }

    public int getDkqje() {
        return dkqje;
    }
}
