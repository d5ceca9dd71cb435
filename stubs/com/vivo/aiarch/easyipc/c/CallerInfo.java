/** Stand-in for the maker's IPC library: names the methods that called the current one, for log lines. */
package com.vivo.aiarch.easyipc.c;

public class CallerInfo {

    private CallerInfo() {
    }

    /** The {@code depth} callers above the caller of this method, nearest first. */
    public static String getCallers(int depth) {
        return getCallers(0, depth);
    }

    /** {@code depth} callers, starting {@code start} frames above the caller of this method. */
    public static String getCallers(int start, int depth) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 this method (or the one-argument form's call), 2 the caller's caller ...
        int first = 3 + Math.max(0, start);
        StringBuilder sb = new StringBuilder();
        for (int i = first; i < stack.length && i < first + Math.max(0, depth); i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(stack[i].getClassName()).append('.').append(stack[i].getMethodName())
                    .append(':').append(stack[i].getLineNumber());
        }
        return sb.toString();
    }
}
