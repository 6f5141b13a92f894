package com.elrezo.qianfan.pkg.model;

/**
 * A followed shop; the same record as a shop search result.
 */
public class Shoucang_ws extends SearchActivityModel {
}
