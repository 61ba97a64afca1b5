/*
 * Plain holder for three Facebook profile strings, filled through its setters or by a JSON mapper.
 * Each field stays null until set.
 */
package com.weltalia.one.model.login;

/**
 * The Facebook profile fields read after a Facebook sign-in.
 */
public class FBUserInfo {

    private String name;
    private String gender;
    private String picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
