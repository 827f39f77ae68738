package com.samsung.solution.app.devicemgt.central.localapi.configuration.exception;

public class TemplateException extends net.xoaframework.ext.types.AbstractBaseException {
}
