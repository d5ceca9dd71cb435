/** Stand-in for the maker's tracking SDK: the body of a configuration request (which versions are held). */
package com.vivo.vcodeimpl.net;

import java.util.List;

public class RequestConfigDto {

    private String type;
    private String vs;
    private List<RequestModuleDto> mdls;

    public void setType(String type) {
        this.type = type;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public void setMdls(List<RequestModuleDto> mdls) {
        this.mdls = mdls;
    }

    /** One module's held configuration: its id, version and the times of its two parts. */
    public static class RequestModuleDto {
        private String mid;
        private String mvs;
        private long ctime;
        private long ptime;

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMvs(String mvs) {
            this.mvs = mvs;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setPtime(long ptime) {
            this.ptime = ptime;
        }
    }
}
