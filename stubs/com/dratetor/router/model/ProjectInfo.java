package com.dratetor.router.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the router's project info, read from the settings file router.properties on the
 * classpath.
 */
public class ProjectInfo {

    private final Properties settings = new Properties();

    public ProjectInfo() {
        try (InputStream in = ProjectInfo.class.getResourceAsStream("/router.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("router.properties not readable", e);
        }
    }

    public String get(String key) {
        return settings.getProperty(key);
    }

    /**
     * Changes a setting until the next start, as a host with other settings would have it.
     */
    public void set(String key, String value) {
        settings.setProperty(key, value);
    }

    public String getChannel() {
        return get("channel");
    }

    public String getAppTitle() {
        return get("appTitle");
    }

    public String getExtraSign() {
        return get("extraSign");
    }

    public String getServerVersion() {
        return get("serverVersion");
    }

    public String getAppKey() {
        return get("appKey");
    }

    public String[] getCurrentPlugins() {
        return get("plugins").split(",");
    }

    public int getEnterType() {
        return Integer.parseInt(get("enterType"));
    }

    public ProxyType getProxyType() {
        return new ProxyType();
    }

    /**
     * The ways a game can enter the SDK.
     */
    public static class ProxyType {

        public int ycProxy() {
            return 1;
        }
    }
}
