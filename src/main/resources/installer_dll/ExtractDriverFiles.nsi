; Driver package (DriverExtract.exe), compiled per request by makensis with these defines:
;   TEMP_DIR     the unpacked driver archive; the INF file for the client's platform is named DriverInfo.INF
;   INSTALL_DIR  where the client puts the files (quoted, e.g. "$APPDATA\SyncThru\Drivers")
; This script and the installer library sit in the InstallerDll folder of TEMP_DIR; the library goes with the files.
Unicode true
Name "Driver package"
OutFile "DriverExtract.exe"
RequestExecutionLevel user
SilentInstall silent

Section
  SetOutPath ${INSTALL_DIR}
  File /r /x "ExtractDriverFiles.nsi" /x "DriverExtract.exe" "${TEMP_DIR}/*.*"
SectionEnd
