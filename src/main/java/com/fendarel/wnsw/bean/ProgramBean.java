/*
 * Each field has a getter only, and nothing in the class changes check.
 */
package com.fendarel.wnsw.bean;

/**
 * 方案列表中的一项：标题、说明、是否选中
 */
public class ProgramBean {
    private String title;
    private String desc;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isCheck() {
        return check;
    }
}
