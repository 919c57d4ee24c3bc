/*
 * Serializable data holder for one position entry with no logic beyond getters and setters: ids,
 * name, title, string and int image fields, a description, a use count, and eleven static int
 * tags. Every value comes from whoever fills the bean.
 */
package com.fendarel.wnsw.bean;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java derives one from the class shape. Adding or
 * removing a field changes it, and copies serialized before the change then fail to deserialize.
 */
public class PositionBean implements Serializable {
    private int id;
    private String name;
    private String title;
    /**
     * imgRes, pasteimgRes, imgInfoRes and cateImgRes are ints and read as 0 until set. They are
     * separate from the String fields img and pasteimg.
     */
    private int imgRes;
    private int refId;

    /**
     * Reads pasteimgRes, which is declared lower down. Declaration order does not affect access in
     * Java.
     */
    public int getPasteimgRes() {
        return pasteimgRes;
    }

    public void setPasteimgRes(int pasteimgRes) {
        this.pasteimgRes = pasteimgRes;
    }
    //描述

    private String symptoms;

    private String pasteimg;

    public String getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public String getPasteimg() {
        return pasteimg;
    }

    public void setPasteimg(String pasteimg) {
        this.pasteimg = pasteimg;
    }

    private int pasteimgRes;

    private int imgInfoRes;

    private int descId;
    private int cateImgRes;

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public int getCateImgRes() {
        return cateImgRes;
    }

    public void setCateImgRes(int cateImgRes) {
        this.cateImgRes = cateImgRes;
    }


    /**
     * Starts at 0, and only setUseNumbers changes it.
     */
    private int useNumbers;

    public int getUseNumbers() {
        return useNumbers;
    }

    public void setUseNumbers(int useNumbers) {
        this.useNumbers = useNumbers;
    }

    public int getDescId() {
        return descId;
    }

    public void setDescId(int descId) {
        this.descId = descId;
    }

    public int getImgInfoRes() {
        return imgInfoRes;
    }

    public void setImgInfoRes(int imgInfoRes) {
        this.imgInfoRes = imgInfoRes;
    }

    /**
     * 位置名称定义
     */
    public static final int TAG_JING = 1;
    /**
     * The tags run consecutively from 1 to 11 with no gaps, so any int outside 1 to 11 matches
     * none of them. As static fields, they are not serialized with an instance.
     */
    public static final int TAG_ZHOU = 2;
    public static final int TAG_JIAN = 3;
    public static final int TAG_XI = 4;
    public static final int TAG_YAO = 5;
    public static final int TAG_TUN = 6;
    public static final int TAG_DATUI = 7;
    public static final int TAG_XIAOTUI = 8;
    public static final int TAG_GEDA = 9;
    public static final int TAG_HUAN = 10;
    public static final int TAG_FUBU = 11;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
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
    /**
     * Although it is declared after the static tags, img is an instance field and is serialized
     * like the others.
     */
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
