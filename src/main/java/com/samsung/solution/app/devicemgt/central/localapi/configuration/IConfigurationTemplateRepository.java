package com.samsung.solution.app.devicemgt.central.localapi.configuration;

public interface IConfigurationTemplateRepository {
}
