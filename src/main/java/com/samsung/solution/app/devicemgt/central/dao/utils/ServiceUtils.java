package com.samsung.solution.app.devicemgt.central.dao.utils;

public class ServiceUtils {
}
