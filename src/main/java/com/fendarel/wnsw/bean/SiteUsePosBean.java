/*
 * Plain container holding two lists, dwList of DwListBean and ffList of FfListBean, with no logic,
 * only getters and setters. The two entry types share nameFlag, firstPic, language, zzTitle and
 * id. DwListBean adds describe, title and bwzzffid; FfListBean adds pinlv, qiangdu, secondPic and
 * bwzzid.
 */
package com.fendarel.wnsw.bean;

import java.util.List;

public class SiteUsePosBean {
    /**
     * Both lists stay null until set, so callers of getDwList and getFfList must handle null as
     * well as an empty list.
     */
    private List<DwListBean> dwList;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it are visible
     * through this bean.
     */
    public List<DwListBean> getDwList() {
        return dwList;
    }

    public void setDwList(List<DwListBean> dwList) {
        this.dwList = dwList;
    }

    public List<FfListBean> getFfList() {
        return ffList;
    }

    public void setFfList(List<FfListBean> ffList) {
        this.ffList = ffList;
    }

    /**
     * Declared after its accessors, which makes no difference in Java. It is null until setFfList
     * is called.
     */
    private List<FfListBean> ffList;

    /**
     * Declared static, so an entry can be created without an enclosing SiteUsePosBean instance.
     */
    public static class DwListBean{

        private String describe;
        /**
         * bwzzffid and id are ints, so they read as 0 until set. A 0 cannot be told apart from an
         * explicit 0.
         */
        private int bwzzffid;
        private String nameFlag;
        private String firstPic;
        private String language;
        private String zzTitle;

        public String getZzTitle() {
            return zzTitle;
        }

        public void setZzTitle(String zzTitle) {
            this.zzTitle = zzTitle;
        }

        /**
         * These fields are declared between accessors. Field order has no effect on behaviour.
         */
        private int id;
        private String title;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getBwzzffid() {
            return bwzzffid;
        }

        public void setBwzzffid(int bwzzffid) {
            this.bwzzffid = bwzzffid;
        }

        public String getNameFlag() {
            return nameFlag;
        }

        public void setNameFlag(String nameFlag) {
            this.nameFlag = nameFlag;
        }

        public String getFirstPic() {
            return firstPic;
        }

        public void setFirstPic(String firstPic) {
            this.firstPic = firstPic;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Also static. Unlike DwListBean, it holds bwzzid in place of bwzzffid and has no describe or
     * title field.
     */
    public static class FfListBean{
        /**
         * pinlv and qiangdu are kept as Strings, so any numeric parsing is left to the code that
         * reads this bean.
         */
        private String pinlv;
        private int bwzzid;
        private String nameFlag;
        private String firstPic;
        private String language;
        private String qiangdu;
        /**
         * Only this type has a second picture field. DwListBean carries firstPic alone.
         */
        private String secondPic;
        private int id;
        private String zzTitle;

        public String getZzTitle() {
            return zzTitle;
        }

        public void setZzTitle(String zzTitle) {
            this.zzTitle = zzTitle;
        }

        public int getBwzzid() {
            return bwzzid;
        }

        public void setBwzzid(int bwzzid) {
            this.bwzzid = bwzzid;
        }

        public String getPinlv() {
            return pinlv;
        }

        public void setPinlv(String pinlv) {
            this.pinlv = pinlv;
        }

        public String getFirstPic() {
            return firstPic;
        }

        public void setFirstPic(String firstPic) {
            this.firstPic = firstPic;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getNameFlag() {
            return nameFlag;
        }

        public void setNameFlag(String nameFlag) {
            this.nameFlag = nameFlag;
        }

        public String getQiangdu() {
            return qiangdu;
        }

        public void setQiangdu(String qiangdu) {
            this.qiangdu = qiangdu;
        }

        public String getSecondPic() {
            return secondPic;
        }

        public void setSecondPic(String secondPic) {
            this.secondPic = secondPic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }
}
