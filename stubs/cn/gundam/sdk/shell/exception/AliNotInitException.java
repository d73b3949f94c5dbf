/* Stand-in for UC's game SDK: a call made before init succeeded. */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
