/*
 * Holds an update-check response. The top level carries status, message, exception, code,
 * timestamp and total fields. Data carries the newest release's version code and name, download
 * URL, size, release notes, force-update marker, minimum old version, md5 and hotfix flag. All
 * fields are public and mutable, and the class has no logic.
 */
package com.talveren.greeyou.bean;

public class VersionUpdate {

    public int statusCode;
    public String message;
    public String exception;
    public String messageCode;
    public Data data;
    public String timestamp;
    public int total;

    public static class Data {

        public int id;
        public String appName;
        public int newAppVersionCode;
        public String newAppVersionName;
        public String newAppUrl;
        public long newAppSize;
        public String newAppReleaseTime;
        public String newAppUpdateDesc;
        public String isForceUpdate;
        public String createdDate;
        public String createdBy;
        public String lastModifiedDate;
        public String lastModifiedBy;
        public int minOldVersion;
        public String md5;
        public boolean hotfix;
    }
}
