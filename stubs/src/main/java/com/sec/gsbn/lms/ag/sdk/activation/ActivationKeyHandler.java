/* Stand-in for the licence server SDK type com.sec.gsbn.lms.ag.sdk.activation.ActivationKeyHandler (SDK not available here): ALWAYS REFUSES - verify() and parserLoad() never succeed, no key data is ever returned. */
package com.sec.gsbn.lms.ag.sdk.activation;

import com.sec.gsbn.lms.ag.activation.attribute.Product;
import com.sec.gsbn.lms.ag.sdk.SdkStatus;

import java.util.Collections;
import java.util.List;

/**
 * Verifies and parses an activation key. The stand-in cannot check the issuer's signature, so it
 * refuses every key.
 */
public class ActivationKeyHandler {

    private final String activationKey;

    public ActivationKeyHandler(String activationKey) {
        this.activationKey = activationKey;
    }

    /** @return {@link SdkStatus#SDK_NOT_AVAILABLE}: no key is ever verified */
    public int verify() {
        return SdkStatus.SDK_NOT_AVAILABLE;
    }

    /** @return {@link SdkStatus#SDK_NOT_AVAILABLE}: no key is ever parsed */
    public int parserLoad() {
        return SdkStatus.SDK_NOT_AVAILABLE;
    }

    /** @return null: nothing was parsed from the refused key */
    public String getLicenseKey() {
        return null;
    }

    /** @return null: nothing was parsed from the refused key */
    public String getHwUniqueKey() {
        return null;
    }

    /** @return no products: nothing was parsed from the refused key */
    public List<Product> getProducts() {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return "ActivationKeyHandler[refused, key length " + (activationKey == null ? 0 : activationKey.length()) + "]";
    }
}
