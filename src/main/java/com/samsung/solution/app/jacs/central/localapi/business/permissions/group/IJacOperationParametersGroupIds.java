/*
 * Describes a link record that pairs an operation parameter id with one group id under its own id.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

public interface IJacOperationParametersGroupIds {

    public Long getId();

    public void setId(Long id);

    public Long getOperationParameterId();

    public void setOperationParameterId(Long operationParameterId);

    public Long getGroupId();

    public void setGroupId(Long groupId);
}
