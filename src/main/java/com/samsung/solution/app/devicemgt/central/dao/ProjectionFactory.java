package com.samsung.solution.app.devicemgt.central.dao;

public class ProjectionFactory {
}
