/*
 * Pairs one setting key with its value as two package-visible strings behind getters and setters;
 * nothing checks for null or duplicate keys.
 */
package com.bririfen.n1cloudlib.bean.entity;

/**
 * One user setting, a key and its value.
 */
public class UserConfEntity {

    String confKey;
    String confValue;

    public String getConfKey() {
        return confKey;
    }

    public void setConfKey(String confKey) {
        this.confKey = confKey;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }
}
