/*
 * Names whose name() strings become /D define keys for the script compiler.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

public enum ScriptArguments {
    INSTALL_DIR,
    TEMP_DIR,
    HELPER_EXE_DIR,
    REST_URL,
    DRIVER_ID,
    DEVICE_MODEL,
    PORT,
    DRIVER_MODEL_NAME,
    DRIVER_FILE_SIZE,
    APP_NAME;

}
