/** Stand-in for the maker's IPC library: where its log lines are printed. */
package com.vivo.aiarch.easyipc.log;

public interface LogPrinter {

    void println(int level, String tag, String msg, Throwable tr);
}
