package com.example.basemode.entity;

/**
 * Where the family group's message script can be downloaded.
 */
public class FamilyMessageEntity {

    /**
     * The family screen plays the script downloaded from this address.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
