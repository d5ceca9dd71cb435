package com.vivo.Tips.data.entry;

/**
 * Reply of the technology list request: the articles under "tchnology", with the reply's stat and
 * baseUrl from BaseBody.
 */
public class VivoTechnologyEntry extends BaseBody {
    /**
     * Stays null when the reply holds no articles. The array is stored and returned as is, not
     * copied.
     */
    private TechnologyInfoEntry[] tchnology;

    public TechnologyInfoEntry[] getTchnology() {
        return tchnology;
    }

    public void setTchnology(TechnologyInfoEntry[] tchnology) {
        this.tchnology = tchnology;
    }
}
