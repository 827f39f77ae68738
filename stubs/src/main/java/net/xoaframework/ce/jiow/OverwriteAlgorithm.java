/* Stand-in for the platform API type net.xoaframework.ce.jiow.OverwriteAlgorithm (the host platform is not available): members the project calls. */
package net.xoaframework.ce.jiow;

public class OverwriteAlgorithm {
}
