/** Stand-in for the maker's tracking SDK: the exception records kept until they are reported. */
package com.vivo.vcodeimpl.event.exception;

import java.util.ArrayList;
import java.util.List;

public class ExceptionEventInfos {

    private List<ExceptionEventInfo> infoList = new ArrayList<>();

    public List<ExceptionEventInfo> getInfoList() {
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        return infoList;
    }
}
