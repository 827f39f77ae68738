/*
 * Holds an uploaded multipart file plus mode and selection strings. The mode and selection getters
 * cut each value at its first comma and store the shortened text back into the field, so later
 * reads return the same value.
 */
package com.samsung.solution.app.jacs.central.web.controller.importpermissions;

import org.springframework.web.multipart.MultipartFile;

public class ImportPermissionsCommand {

    private MultipartFile file;
    private String mode;
    private String selection;

    public MultipartFile getFile() {
        return file;
    }

    public void setFile(MultipartFile file) {
        this.file = file;
    }

    public String getMode() {
        // For example, a mode of "group,user" becomes "group"; a value without a comma, or null,
        // is returned unchanged.
        if (mode!=null && mode.contains(",")) {
            mode = mode.substring(0, mode.indexOf(","));
        }
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSelection() {
    if (selection!=null && selection.contains(",")) {
      selection = selection.substring(0, selection.indexOf(","));
    }
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

}
