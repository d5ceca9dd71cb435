/** Stand-in for the maker's analytics SDK: a report command a page sends. */
package com.vivo.analytics.web;

public abstract class BaseReportCommand {

    /** Told when a command can't be carried out. */
    public interface OnCommandExcuteCallback {

        void catchErrorByLocal();

        void catchErrorByWeb(String command);

        void showWebErrorMsg(String msg);
    }
}
