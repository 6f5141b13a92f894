/*
 * Adds nothing to Basebean. It is a separate type with exactly the same fields.
 */
package com.elrezo.qianfan.pkg.model;

public class Places extends Basebean {
}
