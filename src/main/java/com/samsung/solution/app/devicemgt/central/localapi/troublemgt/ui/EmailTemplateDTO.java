package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

public class EmailTemplateDTO {
}
