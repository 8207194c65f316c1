/*
 * Pairs an operation's outcome code with an optional result value, where a code of zero means
 * success.
 */
package cn.meldeno.sigap.module.common;

public class OperateResult<T> {
    int errorCode;
    T result;
    public OperateResult(T result, int errorCode) {
        this.result = result;
        this.errorCode = errorCode;
    }
    public int getErrorCode() {
        return errorCode;
    }
    public T getResult() {
        return result;
    }
    public boolean isSuccess() {
        return errorCode == 0;
    }
    /**
     * This constructor leaves result null, so getResult returns null even when the code is zero.
     */
    public OperateResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
