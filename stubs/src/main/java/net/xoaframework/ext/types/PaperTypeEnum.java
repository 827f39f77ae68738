/* Stand-in for the platform API type net.xoaframework.ext.types.PaperTypeEnum (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/** Class of a media size for usage statistics: small (e.g. A4, Letter) or large (e.g. A3, Ledger) paper. */
public enum PaperTypeEnum {
    Small,
    Large
}
