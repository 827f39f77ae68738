/* Stand-in for the platform API type net.xoaframework.ext.types.IForeignResource (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

public interface IForeignResource {
}
