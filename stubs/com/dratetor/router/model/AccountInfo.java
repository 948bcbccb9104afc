package com.dratetor.router.model;

/**
 * Stand-in for the router's model of the account the game server logged in.
 */
public class AccountInfo {

    private String uid;

    private String passport;

    private String token;

    private String rzType;

    private String ext;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRzType() {
        return rzType;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
