; PC application helper (DeviceSetup.exe), compiled per request by makensis with these defines:
;   APP_NAME  the application installer kept in the repository, named SetupPCAgent.<its extension>
;   REST_URL  the server's REST resource of the PC agent, with the user, file name and managed domain
; It runs the application installer, then reports the result to REST_URL (POST with SUCCESS, INFO, TIME and
; IP_CLIENT), from which the server records the installation in its history.
Unicode true
Name "Device Setup"
OutFile "PCAgentExecuter.exe"
RequestExecutionLevel admin
SilentInstall silent

!include "FileFunc.nsh"

Section
  InitPluginsDir
  SetOutPath "$PLUGINSDIR"
  File "${APP_NAME}"
  ${GetFileExt} "${APP_NAME}" $1
  StrCmp $1 "msi" 0 +3
    ExecWait 'msiexec /i "$PLUGINSDIR\${APP_NAME}" /qn' $0
    Goto report
  ExecWait '"$PLUGINSDIR\${APP_NAME}"' $0
  report:
  StrCpy $2 "false"
  StrCmp $0 "0" 0 +2
    StrCpy $2 "true"
  ${GetTime} "" "L" $3 $4 $5 $6 $7 $8 $9
  nsExec::Exec `powershell -NoProfile -Command "$$ip = (Get-NetIPAddress -AddressFamily IPv4 | Where-Object { $$_.IPAddress -ne '127.0.0.1' } | Select-Object -First 1).IPAddress; Invoke-WebRequest -UseBasicParsing -Method Post -Uri ('${REST_URL}' + '&SUCCESS=$2&INFO=exit%20code%20$0&TIME=$5-$4-$3%20$7:$8:$9&IP_CLIENT=' + $$ip)"`
  Pop $1
  SetErrorLevel $0
SectionEnd
