/*
 * Holds NSIS script keyword names as constants, with two nested enums naming callable and native
 * functions; no values are attached.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

/**
 * Enum class for NSIS Script Keywords
 *
 */
public enum ScriptKeywordsEnum {
    SetSilent,
    RMDir,
    SetOutPath,
    SetOverwrite,
    File,
    OutFile,
    InstallDir,
    ExecWait,
    System,
    Call,
    StrCpy,
    Free,
    SetPluginUnload;

    public enum CallableFunctionNames {
        onInit
    }

    public enum NativeFunctionNames {
        DoAddPort,
        DoAddPrinter
    }
}
