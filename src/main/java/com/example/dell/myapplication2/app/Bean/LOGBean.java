/*
 * Getter-only bean filled from the login answer's keys of the same names. No constructor or setter
 * assigns a field, so an absent key leaves null, or 0 for status.
 */
package com.example.dell.myapplication2.app.Bean;

/**
 * Answer of apiuser/login: status 0 with the user's profile, or another status and msg.
 */
public class LOGBean {
    private int status;
    private String msg;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Every field is a String, ids included, so callers compare and store them as text;
     * SharedPreferencesUtil stores only strings.
     */
    public static class InfoBean {
        private String uid;
        private String name;
        private String tel;
        private String last_stuid;
        private String last_sid;
        private String last_cid;
        private String last_stuname;
        private String last_classname;
        private String schoolname;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getLast_stuid() {
            return last_stuid;
        }

        public String getLast_sid() {
            return last_sid;
        }

        public String getLast_cid() {
            return last_cid;
        }

        public String getLast_stuname() {
            return last_stuname;
        }

        public String getLast_classname() {
            return last_classname;
        }

        public String getSchoolname() {
            return schoolname;
        }
    }
}
