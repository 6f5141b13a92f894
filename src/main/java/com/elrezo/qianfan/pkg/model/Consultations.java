/*
 * Response carrying a list of Consultation records and consultationNum as a string. Both are null
 * when never set, so a caller checks them before use.
 */
package com.elrezo.qianfan.pkg.model;

import com.elrezo.qianfan.pkg.model.activity.Consultation;

import java.util.List;

public class Consultations extends Basebean {
    private List<Consultation> consultation;
    private String consultationNum;

    public List<Consultation> getConsultation() {
        return consultation;
    }

    public String getConsultationNum() {
        return consultationNum;
    }
}
