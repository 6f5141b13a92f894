/*
 * Record of id, hxuser and hxpassword strings. The class exposes them for reading only.
 */
package com.elrezo.qianfan.pkg.model;

public class User extends Basebean {
    private String id;
    private String hxuser;
    private String hxpassword;

    public String getId() {
        return id;
    }

    public String getHxuser() {
        return hxuser;
    }

    public String getHxpassword() {
        return hxpassword;
    }
}
