package com.elrezo.qianfan.pkg.model;

/**
 * Reply part of a consult; the same record as HuifuEntity.
 */
public class Huifu extends HuifuEntity {
}
