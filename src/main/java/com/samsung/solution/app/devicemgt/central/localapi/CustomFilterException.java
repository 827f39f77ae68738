package com.samsung.solution.app.devicemgt.central.localapi;

public class CustomFilterException extends net.xoaframework.ext.types.AbstractBaseException {
}
