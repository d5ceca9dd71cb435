/** Stand-in for the maker's tracking SDK: answers device identifiers from the identifier it was given. */
package com.vivo.vcodeimpl.identifier;

public class IdentifierManager {

    private static final IdentifierManager INSTANCE = new IdentifierManager();

    private volatile IIdentifier identifier;

    private IdentifierManager() {
    }

    public static IdentifierManager getInstance() {
        return INSTANCE;
    }

    public void setIdentifier(IIdentifier identifier) {
        this.identifier = identifier;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getAaid() {
        return identifier == null ? "" : orEmpty(identifier.getAaid());
    }

    public String getAsid() {
        return identifier == null ? "" : orEmpty(identifier.getAsid());
    }

    public String getDid() {
        return identifier == null ? "" : orEmpty(identifier.getDid());
    }

    public String getEmmcid() {
        return identifier == null ? "" : orEmpty(identifier.getEmmcid());
    }

    public String getGaid() {
        return identifier == null ? "" : orEmpty(identifier.getGaid());
    }

    public String getGuid() {
        return identifier == null ? "" : orEmpty(identifier.getGuid());
    }

    public String getOaid() {
        return identifier == null ? "" : orEmpty(identifier.getOaid());
    }

    public String getSn() {
        return identifier == null ? "" : orEmpty(identifier.getSN());
    }

    public String getVaid() {
        return identifier == null ? "" : orEmpty(identifier.getVaid());
    }
}
