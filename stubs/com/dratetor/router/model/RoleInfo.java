package com.dratetor.router.model;

/**
 * Stand-in for the router's model of the game role in play.
 */
public class RoleInfo {

    private String serverId;

    private String level;

    private String createTime;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
