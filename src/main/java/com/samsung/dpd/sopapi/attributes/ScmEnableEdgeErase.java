/*
 * Edge-erase choices in lower camel case; unlike ScanDefault.EnableEdgeErase, there is no
 * enhance3.
 */
package com.samsung.dpd.sopapi.attributes;

public enum ScmEnableEdgeErase {
    disable,
    notSupported,
    auto,
    enhance1,
    enhance2,
    erase1,
    erase2,
    erase3,
    erase4
}
