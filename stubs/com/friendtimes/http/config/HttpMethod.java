package com.friendtimes.http.config;

/**
 * Stand-in for the HTTP library's request methods.
 */
public enum HttpMethod {
    GET
}
