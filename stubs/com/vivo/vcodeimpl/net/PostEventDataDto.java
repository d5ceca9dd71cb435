/** Stand-in for the maker's tracking SDK: the common fields sent along with events. */
package com.vivo.vcodeimpl.net;

public class PostEventDataDto {

    private String e;
    private String did;
    private String guid;
    private String gaid;
    private String aaid;
    private String oaid;
    private String vaid;
    private String sn;
    private String mvn;
    private String mvc;
    private String mid;
    private String tr;
    private String cm;
    private String adro;

    public void setE(String e) {
        this.e = e;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setMvn(String mvn) {
        this.mvn = mvn;
    }

    public void setMvc(String mvc) {
        this.mvc = mvc;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public void setAdro(String adro) {
        this.adro = adro;
    }
}
