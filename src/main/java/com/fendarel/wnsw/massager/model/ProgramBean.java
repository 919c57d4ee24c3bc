/*
 * Response wrapper for the position and ranking data. The outer class only nests DataBean, whose
 * BuweiBean describes one position with its symptoms and whose FangAnBean is one ranking entry.
 */
package com.fendarel.wnsw.massager.model;

import java.io.Serializable;
import java.util.List;

/**
 * 按摩方案数据（getSite、getRanking的返回）
 */
public class ProgramBean {

    /**
     * DataBean itself is not Serializable; only its nested BuweiBean and ZzlistBean are.
     */
    public static class DataBean {
        /** 各部位 */
        private List<BuweiBean> buwei;
        /** 使用说明页面 */
        private String detail;

        public List<BuweiBean> getBuwei() {
            return buwei;
        }

        public String getDetail() {
            return detail;
        }

        /**
         * 按摩部位
         */
        public static class BuweiBean implements Serializable {
            /**
             * Serializable so the whole bean, with its zzlist, can go into a Bundle as
             * PositionInfoFragment does; ZzlistBean must stay Serializable for that to work.
             */
            private int id;
            private String name;
            /**
             * Held as a string here; MassagerActivity parses it into the int position id before
             * building commands, so it must contain only digits.
             */
            private String nameFlag;
            private String firstPic;
            private int imgRes;
            private String pasteimg;
            private int pasteimgRes;
            private String symptoms;
            /**
             * The summary PositionInfoFragment shows in its list header.
             */
            private String describe;
            private List<ZzlistBean> zzlist;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNameFlag() {
                return nameFlag;
            }

            public String getFirstPic() {
                return firstPic;
            }

            public int getImgRes() {
                return imgRes;
            }

            public String getPasteimg() {
                return pasteimg;
            }

            public int getPasteimgRes() {
                return pasteimgRes;
            }

            public String getSymptoms() {
                return symptoms;
            }

            public String getDescribe() {
                return describe;
            }

            public List<ZzlistBean> getZzlist() {
                return zzlist;
            }

            /**
             * 部位的一种症状
             */
            public static class ZzlistBean implements Serializable {
                private String zzTitle;

                public String getZzTitle() {
                    return zzTitle;
                }
            }
        }

        /**
         * 排行榜中的一个部位：方案使用总次数
         */
        public static class FangAnBean {
            private String name;
            private int count;
            private String picUrl;
            /**
             * Also a string position id, as in BuweiBean; the class has getters only.
             */
            private String nameFlag;

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getNameFlag() {
                return nameFlag;
            }
        }
    }
}
