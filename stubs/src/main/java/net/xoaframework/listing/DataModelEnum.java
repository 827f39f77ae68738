/* Stand-in for the platform API type net.xoaframework.listing.DataModelEnum (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

public enum DataModelEnum {
    OneToOne, OneToMany
}
