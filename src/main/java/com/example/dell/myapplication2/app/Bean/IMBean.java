/*
 * Holds the token string read from the token request's answer.
 */
package com.example.dell.myapplication2.app.Bean;

/**
 * Answer of messagepar/gettoken.
 */
public class IMBean {
    private String token;

    public String getToken() {
        return token;
    }
}
