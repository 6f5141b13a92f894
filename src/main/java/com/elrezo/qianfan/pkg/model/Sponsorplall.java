package com.elrezo.qianfan.pkg.model;

import com.elrezo.qianfan.pkg.model.activity.Consultation;

/**
 * One consult with its reply; the same pair as Consultation.
 */
public class Sponsorplall extends Consultation {
}
