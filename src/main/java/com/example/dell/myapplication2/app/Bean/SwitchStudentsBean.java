/*
 * Getter-only bean for the students answer: info holds the current student's name and the user's
 * students, each with ids and names of student, school and class.
 */
package com.example.dell.myapplication2.app.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of apiperson/index: the student's name and the user's students.
 */
public class SwitchStudentsBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String stuname;
        /**
         * A missing key leaves this null rather than an empty list.
         */
        private List<StuinfoBean> stuinfo;

        public String getStuname() {
            return stuname;
        }

        public List<StuinfoBean> getStuinfo() {
            return stuinfo;
        }

        public static class StuinfoBean {
            private String stu_name;
            private String stu_id;
            private String schoolname;
            private String school_id;
            /**
             * The answer's key is class, a Java keyword, so Gson's SerializedName maps it onto
             * classX; without the annotation that value would stay null.
             */
            @SerializedName("class")
            private String classX;
            private String cid;

            public String getStu_name() {
                return stu_name;
            }

            public String getStu_id() {
                return stu_id;
            }

            public String getSchoolname() {
                return schoolname;
            }

            public String getSchool_id() {
                return school_id;
            }

            public String getClassX() {
                return classX;
            }

            public String getCid() {
                return cid;
            }
        }
    }
}
