package com.samsung.solution.app.devicemgt.central.localapi.discovery.exception;

public class TemplateException extends net.xoaframework.ext.types.AbstractBaseException {
}
