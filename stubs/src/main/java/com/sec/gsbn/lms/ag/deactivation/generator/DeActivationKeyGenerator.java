/* Stand-in for the licence server SDK type com.sec.gsbn.lms.ag.deactivation.generator.DeActivationKeyGenerator (SDK not available here): ALWAYS REFUSES - it generates no deactivation key. */
package com.sec.gsbn.lms.ag.deactivation.generator;

/**
 * Generates the deactivation (return) key of an activation. The stand-in has no issuer key and
 * generates none.
 */
public class DeActivationKeyGenerator {

    /**
     * @param licenseKey license serial number without dashes
     * @param hwUniqueKey hardware id of the device
     * @return null: no deactivation key is generated
     */
    public String Generation(String licenseKey, String hwUniqueKey) {
        return null;
    }
}
