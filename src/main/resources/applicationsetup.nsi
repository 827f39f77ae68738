; Client setup (unithru-client.exe) of a PC application or site-manager client bundle kept in the repository,
; compiled per request by makensis in the folder the bundle was unpacked to, with these defines:
;   appFilesDirArg          that folder (quoted)
;   ClientBundleVersionArg  the bundle's version
;   PlatformBitnessArg      the bundle's bitness (32 or 64)
; It installs the bundle's files into the program files of that bitness.
Unicode true
!searchreplace APP_FILES_DIR "${appFilesDirArg}" "'" ""
!searchreplace APP_FILES_DIR "${APP_FILES_DIR}" '"' ""
Name "Client ${ClientBundleVersionArg}"
OutFile "unithru-client.exe"
RequestExecutionLevel admin
SilentInstall silent
!if "${PlatformBitnessArg}" == "64"
  InstallDir "$PROGRAMFILES64\Client"
!else
  InstallDir "$PROGRAMFILES\Client"
!endif

Section
  SetOutPath "$INSTDIR"
  File /r /x "applicationsetup.nsi" /x "unithru-client.exe" "${APP_FILES_DIR}\*.*"
SectionEnd
