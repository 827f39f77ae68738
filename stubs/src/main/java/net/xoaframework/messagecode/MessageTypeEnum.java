/* Stand-in for the platform API type net.xoaframework.messagecode.MessageTypeEnum (the host platform is not available): members the project calls. */
package net.xoaframework.messagecode;

/** Kind of a message code. */
public enum MessageTypeEnum {
    Information, Warning, Error, Question
}
