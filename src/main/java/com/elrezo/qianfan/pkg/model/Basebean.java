/*
 * Empty Serializable base class that most of the model types here extend.
 */
package com.elrezo.qianfan.pkg.model;

import java.io.Serializable;

public class Basebean implements Serializable {

}
