package com.samsung.solution.app.usermgt.central.localapi;

/** Provides available permissions according to the solution business logic layer. */
public interface UserPermission {
    /** Permission to add users. */
    String ADD_USER = "UM_AUTHORITY_ADD_USER";

}
