package com.elrezo.qianfan.pkg.model;

/**
 * A shop in the discovery list; the same record as a shop search result.
 */
public class Shopbasicinfo extends SearchActivityModel {
}
