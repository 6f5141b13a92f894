/*
 * Four constants naming footer kinds; the enum has no fields or methods.
 */
package com.elrezo.qianfan.pkg.interfaces;

public enum ActivityFooterType {
    ACTIVITYCONTENT,
    NOTICE,
    COMMMENT,
    CONSULT;
}
