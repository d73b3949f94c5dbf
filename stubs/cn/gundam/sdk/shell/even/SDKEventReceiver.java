/* Stand-in for UC's game SDK: the base of an object whose @Subscribe methods receive its events. */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
