package com.galnovex.sns.im.entity;

import java.io.Serializable;

/**
 * Holds the token and its expiration as given, with no parsing or validity check.
 */
public class YYToken implements Serializable {

    private String token;
    private String expiration;

    public YYToken() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }


    public String getToken() {
        return token;
    }

    public String getExpiration() {
        return expiration;
    }


    @Override
    public String toString() {
        return "YYToken{" +
                "token='" + token + '\'' +
                ", expiration='" + expiration + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof YYToken)) return false;

        YYToken yyToken = (YYToken) o;

        // Two tokens are equal only when both the token and the expiration match, and null equals
        // null in each case.
        if (getToken() != null ? !getToken().equals(yyToken.getToken()) : yyToken.getToken() != null) return false;
        return getExpiration() != null ? getExpiration().equals(yyToken.getExpiration()) : yyToken.getExpiration() == null;

    }

    @Override
    public int hashCode() {
        int result = getToken() != null ? getToken().hashCode() : 0;
        result = 31 * result + (getExpiration() != null ? getExpiration().hashCode() : 0);
        return result;
    }
}
