/*
 * Enumerates locale-style language codes, followed by the two non-locale constants Unknown and
 * notSupported.
 */
package com.samsung.dpd.sopapi.attributes;

public enum Languages {
    en_US,
    fr_FR,
    es_ES,
    pt_PT,
    de_DE,
    it_IT,
    nl_NL,
    ru_RU,
    no_NO,
    pl_PL,
    fi_FI,
    hu_HU,
    da_DK,
    cs_CZ,
    sv_SE,
    pt_BR,
    fr_CA,
    zh_CN,
    ko_KR,
    ja_JP,
    tr_TR,
    sk_SK,
    ro_RO,
    hr_HR, Unknown, notSupported;
}
