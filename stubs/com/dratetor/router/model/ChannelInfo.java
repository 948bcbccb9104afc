package com.dratetor.router.model;

/**
 * Stand-in for the router's model of the account a channel's sign-in gives.
 */
public class ChannelInfo {

    private final String passport;

    private final String password;

    private final String serverId;

    private final String rzType;

    public ChannelInfo(String passport, String password, String serverId, String rzType) {
        this.passport = passport;
        this.password = password;
        this.serverId = serverId;
        this.rzType = rzType;
    }

    public String getPassport() {
        return passport;
    }

    public String getPassword() {
        return password;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRzType() {
        return rzType;
    }
}
