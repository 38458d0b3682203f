/*
 * Nested getter-only beans for the home page answer: info wraps a head, a body and a foot list. No
 * constructor or setter assigns any field, so a field keeps its value only when filled by name
 * from the answer, and an absent key leaves it null.
 */
package com.example.dell.myapplication2.app.Bean;

import java.util.List;

/**
 * Answer of apiuser/index: the school's head (name, list URLs, banner pictures), body (newest
 * notice and news) and foot (columns).
 */
public class HomePageBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private HeadBean head;
        private BodyBean body;
        /**
         * One entry per column row of the home tab list; ManTest expects three rows for school 2.
         */
        private List<FootBean> foot;

        public HeadBean getHead() {
            return head;
        }

        public BodyBean getBody() {
            return body;
        }

        public List<FootBean> getFoot() {
            return foot;
        }

        public static class HeadBean {
            private String schoolname;
            private String dtlburl;
            private String gglburl;
            /**
             * One entry per banner picture; ManTest expects three pictures to give a three-page
             * banner, one picture a single plain image, and none the default picture.
             */
            private List<HdpBean> hdp;

            public String getSchoolname() {
                return schoolname;
            }

            public String getDtlburl() {
                return dtlburl;
            }

            public String getGglburl() {
                return gglburl;
            }

            public List<HdpBean> getHdp() {
                return hdp;
            }

            public static class HdpBean {
                private String hdppicurl;

                public String getHdppicurl() {
                    return hdppicurl;
                }
            }
        }

        public static class BodyBean {
            /**
             * The newest notice's title and id, then the newest news item's title and id; ManTest
             * shows a placeholder text in place of a title when the school has no such item.
             */
            private String topggtitle;
            private String topggid;
            private String topdtitle;
            private String topdtid;

            public String getTopggtitle() {
                return topggtitle;
            }

            public String getTopggid() {
                return topggid;
            }

            public String getTopdtitle() {
                return topdtitle;
            }

            public String getTopdtid() {
                return topdtid;
            }
        }

        /**
         * One column row; ManTest shows that a row whose article is missing displays a placeholder
         * where the article's name would be.
         */
        public static class FootBean {
            private String fcid;
            private String fctytitle;
            private String fcpicurl;
            private String fcwztitle;
            private String fcwzjianjie;

            public String getFcid() {
                return fcid;
            }

            public String getFctytitle() {
                return fctytitle;
            }

            public String getFcpicurl() {
                return fcpicurl;
            }

            public String getFcwztitle() {
                return fcwztitle;
            }

            public String getFcwzjianjie() {
                return fcwzjianjie;
            }
        }
    }
}
