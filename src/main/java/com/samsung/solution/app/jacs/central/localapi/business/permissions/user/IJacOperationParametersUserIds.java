/*
 * Links one user id to an operation-parameter record under its own id; each row holds a single
 * user.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

public interface IJacOperationParametersUserIds {

    Long getId();

    void setId(Long id);

    Long getOperationParameterId();

    void setOperationParameterId(Long id);

    Long getUserId();

    void setUserId(Long userId);
}
