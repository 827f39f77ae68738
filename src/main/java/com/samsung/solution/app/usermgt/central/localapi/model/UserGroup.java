/*
 * Group subtype adding no members of its own.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

public class UserGroup extends Group {

}
