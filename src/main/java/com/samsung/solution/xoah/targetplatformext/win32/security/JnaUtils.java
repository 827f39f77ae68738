/*
 * Loads crypt32 through JNA and, if loading throws, returns the object built by
 * InitializationErrorInvocationHandler.create from the interface and the error, so
 * WinCrypt.INSTANCE is still assigned.
 */
package com.samsung.solution.xoah.targetplatformext.win32.security;

import com.sun.jna.Native;

class JnaUtils {
	static WinCrypt loadWinCrypt() {
		try {
			return Native.loadLibrary("crypt32", WinCrypt.class);
		} catch (Throwable e) {
			return InitializationErrorInvocationHandler.create(WinCrypt.class, e);
		}
	}
}
