/*
 * Read-only position offered when creating a program; unlike BuweiBean, its nameFlag is already an
 * int and needs no parsing.
 */
package com.fendarel.wnsw.massager.model;

/**
 * 新建方案时可选的部位（getSitePic的返回）；nameFlag为部位编号，与编辑界面读取的"POSITION"同为int
 */
public class IntentProgramBean {
    private String picUrl;
    private String name;
    private int nameFlag;
    private String pasteimg;
    private String symptoms;

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public int getNameFlag() {
        return nameFlag;
    }

    public String getPasteimg() {
        return pasteimg;
    }

    public String getSymptoms() {
        return symptoms;
    }
}
