/*
 * Declares JNA bindings for the DPAPI functions CryptProtectData and CryptUnprotectData in
 * crypt32, together with the native structures they take.
 */
package com.samsung.solution.xoah.targetplatformext.win32.security;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.StdCallLibrary;

import java.util.Arrays;
import java.util.List;

/**
 * User-space interface for the crypt32.dll from the Windows SDK
 * 
 */
public interface WinCrypt extends StdCallLibrary {
	/**
	 * Created once when the interface is initialized, through JnaUtils.loadWinCrypt.
	 */
	WinCrypt INSTANCE = JnaUtils.loadWinCrypt();

	class _CRYPTPROTECT_PROMPTSTRUCT extends Structure {
		public int cbSize;
		public int dwPromptFlags;
		public WinDef.HWND hwndApp;
		public String szPrompt;

		@Override
		protected List<String> getFieldOrder() {
			// JNA lays out the structure in this field order, which must match the native struct.
			return Arrays.asList("cbSize", "dwPromptFlags", "hwndApp", "szPrompt");
		}
	}

	/**
	 * A byte count and pointer pair used for both input and output data; on output, Windows
	 * allocates pbData and the caller frees it with LocalFree.
	 */
	class _CRYPTOAPI_BLOB extends Structure {
		public int cbData;
		public Pointer pbData;

		@Override
		protected List<String> getFieldOrder() {
			return Arrays.asList("cbData", "pbData");
		}
	}

	/**
	 * Both return false on failure, and the cause is then read with GetLastError.
	 */
	boolean CryptUnprotectData(WinCrypt._CRYPTOAPI_BLOB pDataIn, String szDataDescr, WinCrypt._CRYPTOAPI_BLOB pOptionalEntropy,
			Pointer pvReserved, WinCrypt._CRYPTPROTECT_PROMPTSTRUCT pPromptStruct, int dwFlags, WinCrypt._CRYPTOAPI_BLOB pDataOut);

	boolean CryptProtectData(WinCrypt._CRYPTOAPI_BLOB pDataIn, String szDataDescr, WinCrypt._CRYPTOAPI_BLOB pOptionalEntropy,
			Pointer pvReserved, WinCrypt._CRYPTPROTECT_PROMPTSTRUCT pPromptStruct, int dwFlags, WinCrypt._CRYPTOAPI_BLOB pDataOut);

}
