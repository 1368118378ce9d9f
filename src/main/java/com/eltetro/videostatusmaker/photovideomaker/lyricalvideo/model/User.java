/*
 * Holds a signed-in user's fields as Gson reads them from the sign-in and profile replies, and as
 * they are built locally for a request. It is immutable apart from what Gson writes.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A signed-in user; type is 0 for a Facebook account and 1 for a Google account.
 */
public class User {

    private int id;

    private String name;

    private String email;

    private String fbuserid;

    /**
     * The JSON key starts with a capital letter, unlike the field name.
     */
    @SerializedName("Profile")
    private String profile;

    private int type;

    /**
     * id is not a parameter and stays 0; only Gson sets it when it builds a User from a reply.
     */
    public User(String name, String email, String fbuserid, String profile, int type) {
        this.name = name;
        this.email = email;
        this.fbuserid = fbuserid;
        this.profile = profile;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getFbuserid() {
        return fbuserid;
    }

    public String getProfile() {
        return profile;
    }

    public int getType() {
        return type;
    }
}
