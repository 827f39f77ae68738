/* Stand-in for the platform API type net.xoaframework.persistence.JSecureDataGroup (the host platform is not available): members the project calls. */
package net.xoaframework.persistence;

public class JSecureDataGroup {
}
