/** Stand-in for the maker's tracking SDK: told when the process is about to end (after an uncaught exception). */
package com.vivo.vcode.interf;

public interface IKillProcess {

    void onKillProcess();
}
