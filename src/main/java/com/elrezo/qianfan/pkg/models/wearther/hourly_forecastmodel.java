/*
 * Empty class with no fields or methods beyond Object.
 */
package com.elrezo.qianfan.pkg.models.wearther;

public class hourly_forecastmodel {
}
