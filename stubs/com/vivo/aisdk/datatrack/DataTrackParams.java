/** Stand-in for the maker's AI SDK: the fields of a tracked API request. */
package com.vivo.aisdk.datatrack;

import java.util.HashMap;
import java.util.Map;

public class DataTrackParams {

    private DataTrackParams() {
    }

    public static class ApiRequestTrackEventParams {
        private long startTime;
        private long endTime;
        private int apiType;
        private int errorCode;
        private String errorMsg;
        private String dataApiCode;

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setApiType(int apiType) {
            this.apiType = apiType;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setDataApiCode(String dataApiCode) {
            this.dataApiCode = dataApiCode;
        }

        public Map<String, String> getMapParams() {
            Map<String, String> map = new HashMap<>();
            map.put("apiType", String.valueOf(apiType));
            map.put("startTime", String.valueOf(startTime));
            map.put("cost", String.valueOf(endTime > 0 ? endTime - startTime : 0));
            map.put("errorCode", String.valueOf(errorCode));
            if (errorMsg != null) {
                map.put("errorMsg", errorMsg);
            }
            if (dataApiCode != null) {
                map.put("apiCode", dataApiCode);
            }
            return map;
        }
    }
}
