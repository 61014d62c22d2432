/*
 * Holds one discovery post: an int id, the username and avatar, a title and description, three
 * time strings, an Other value and a list of ImageBean entries, with getters and setters. The
 * snake_case fields updated_at, created_at and published_at are exposed through camelCase
 * accessors such as getUpdatedAt, while the fields keep their snake_case names.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

public class DiscoverInfo {

    private int id;
    private String username;
    private String avatar;
    private String title;
    private String description;
    /**
     * The three time fields are plain text, so sorting posts by date needs parsing outside this
     * class.
     */
    private String updated_at;
    private String created_at;
    private String published_at;
    /**
     * other and image are stored by reference; image is null until set and may also be empty, so a
     * caller must check both before indexing into it.
     */
    private Other other;
    private List<ImageBean> image;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getPublishedAt() {
        return published_at;
    }

    public Other getOther() {
        return other;
    }

    public List<ImageBean> getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public void setPublishedAt(String published_at) {
        this.published_at = published_at;
    }

    public void setOther(Other other) {
        this.other = other;
    }

    public void setImage(List<ImageBean> image) {
        this.image = image;
    }

}
