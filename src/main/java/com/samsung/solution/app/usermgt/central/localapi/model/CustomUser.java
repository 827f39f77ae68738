/*
 * A user subtype whose getType always returns its own simple class name, CustomUser, kept in
 * TYPE_ID.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

/** Custom user entity. */
public class CustomUser extends User {

    private static final long serialVersionUID = -1276551375476467479L;
    public static final String TYPE_ID = CustomUser.class.getSimpleName();
    
    @Override
    public String getType() {
        return TYPE_ID;
    }
}
