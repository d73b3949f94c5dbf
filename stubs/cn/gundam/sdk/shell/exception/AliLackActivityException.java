/* Stand-in for UC's game SDK: a call made without an activity. */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
