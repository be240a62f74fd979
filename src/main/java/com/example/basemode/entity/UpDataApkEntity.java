/*
 * Public fields for update details: title, version name and number, download link, content and two
 * int flags.
 */
package com.example.basemode.entity;

public class UpDataApkEntity {
    public String title;
    public String newVersionName;
    public String downUrl;
    public String content;
    public int newVersionNumber;
    public int upgrade;
    public int forcedUpgrade;
}
