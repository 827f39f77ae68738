package com.samsung.solution.app.devicemgt.central.web.configuration;

public class ConfigurationTemplateDto {
}
