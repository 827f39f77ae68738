/*
 * Translates a keystore service message code id, once its dots are turned into underscores, into
 * the UI resource key to show. Two constants share the unknown-error key.
 */
package com.samsung.solution.app.base.central.web.keystore.controller;

public enum KeystoreMessageConverterEnum {
    xoah_spireq_keystore_certexists("keystore.cert.create.certexistsforalias"), xoah_spireq_keystore_certexpired(
            "keystore.cert.expired"), xoah_spireq_unknown("keystore.cert.error.unknown"), xoah_spireq_keystore_unknown(
            "keystore.cert.error.unknown"), xoah_spireq_keystore_cert_no_private(
            "xoah.spireq.keystore.cert.no.private"),
    // certificate has not signed by the CA(Certificate Authority).
    xoah_spireq_keystore_cert_signature_not_match(
            "xoah.spireq.keystore.cert.signature.not.match");

    private String messageKey;

    private KeystoreMessageConverterEnum(String messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Read by KeystoreUiController.getConvertedMessageKey after valueOf picks the constant.
     */
    public String getConvertedMessageKey() {
        return messageKey;
    }
}
