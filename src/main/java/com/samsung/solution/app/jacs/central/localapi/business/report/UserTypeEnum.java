/*
 * Lists four user report kinds: user and user group, each with a summary form.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

public enum UserTypeEnum {

    User,
    UserSummary,
    UserGroup,
    UserGroupSummary
}
