/* Stand-in for UC's game SDK: the orientation of its screens. */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
