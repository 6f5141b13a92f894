package com.elrezo.qianfan.pkg.activitys.personals;

import com.elrezo.qianfan.pkg.activitys.Register;

/**
 * Register with an SMS code: the Register screen under the name the login screen opens.
 */
public class Register_Activity extends Register {
}
