/*
 * Empty Basebean subclass, so it is Serializable but carries no fields.
 */
package com.elrezo.qianfan.pkg.model;

public class Daishouhuo extends Basebean {
}
