package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception;

public class TroubleManagementException extends net.xoaframework.ext.types.AbstractBaseException {
}
