/*
 * Answers every code-sign query with a fixed value: each signature check returns false, and the
 * signer and issuer both come back as null.
 */
package com.samsung.solution.xoah.platform.ipc.application.codesign;

import net.xoaframework.app.codesign.CodeSign;

public class CodeSignImpl implements CodeSign {

    @Override
    public boolean hasValidSignature() {
        return false;
    }

    @Override
    public boolean verifeidBySamsung() {
        return false;
    }

    @Override
    public String getSigner() {
        return null;
    }

    @Override
    public String getIssuer() {
        return null;
    }
}
