/*
 * Adds no members of its own; all its state and behaviour come from Basebean.
 */
package com.elrezo.qianfan.pkg.model.wanshang;

import com.elrezo.qianfan.pkg.model.Basebean;

public class TokenRes extends Basebean {
}
