/*
 * Serializable record of a custom massage program, so it can travel in an Intent or Bundle. Its
 * infos list holds the ordered segments that MassagerActivity passes to Command.getDiyComm to
 * build the device frames.
 */
package com.fendarel.wnsw.massager.model;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义按摩方案：名称、部位(buwei)、是否已上传(status 1)、使用次数，以及按分钟排的各段手法(infos)
 */
public class DIYProgramBean implements Serializable {
    /**
     * status, count, index, nickname, headimgurl and siteImageStr have getters only, while
     * pasteimg and symptoms have setters only.
     */
    private int id;
    private String name;
    private String buwei;
    private int status;
    private int count;
    private int index;
    private String nickname;
    private String headimgurl;
    private String siteImageStr;
    private String pasteimg;
    private String symptoms;
    /**
     * Info also implements Serializable; without that, serializing the program would fail on this
     * list.
     */
    private List<Info> infos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuwei() {
        return buwei;
    }

    public void setBuwei(String buwei) {
        this.buwei = buwei;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSiteImageStr() {
        return siteImageStr;
    }

    public void setPasteimg(String pasteimg) {
        this.pasteimg = pasteimg;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public List<Info> getInfos() {
        return infos;
    }

    public void setInfos(List<Info> infos) {
        this.infos = infos;
    }

    /**
     * 方案中的一段：手法(category，Command.TYPE_*)、分钟数(min)、序号(number)
     */
    public static class Info implements Serializable {
        private int category;
        /**
         * Segment length in minutes, stored as a float so a part minute such as 0.5 fits.
         */
        private float min;
        private int number;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public float getMin() {
            return min;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
