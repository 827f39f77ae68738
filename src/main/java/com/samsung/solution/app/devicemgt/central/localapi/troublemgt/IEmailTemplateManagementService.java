package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

public interface IEmailTemplateManagementService {
}
