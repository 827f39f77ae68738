; Driver installation helper (DeviceSetup.exe), compiled per request by makensis with these defines:
;   INSTALL_DIR, HELPER_EXE_DIR  folder of this script and of the driver installation program
;   REST_URL                     the server's REST resource of the device driver (package and installation report)
;   DRIVER_ID, DRIVER_MODEL_NAME, DRIVER_FILE_SIZE  the driver file chosen in the repository
;   DEVICE_MODEL, PORT           the printer (model, IP address or port monitor) the driver is installed for
; It carries the driver installation program and starts it with these values, then ends with its exit code.
Unicode true
Name "Device Setup"
OutFile "ExecuteHelper.exe"
RequestExecutionLevel admin
SilentInstall silent

Section
  InitPluginsDir
  SetOutPath "$PLUGINSDIR"
  File "Driver_Install_SyncThru6.exe"
  ExecWait '"$PLUGINSDIR\Driver_Install_SyncThru6.exe" "${REST_URL}" "${DRIVER_ID}" "${DRIVER_MODEL_NAME}" "${DRIVER_FILE_SIZE}" "${DEVICE_MODEL}" "${PORT}"' $0
  SetErrorLevel $0
SectionEnd
