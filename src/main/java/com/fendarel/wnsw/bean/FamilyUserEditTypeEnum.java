/*
 * Lists four modes for a shared-user screen, each with an integer code and a display title, and
 * maps a code back to its mode.
 */
package com.fendarel.wnsw.bean;

public enum FamilyUserEditTypeEnum {
    SELECT(1,"选择共享用户"),
    QUERY(2,"共享用户"),
    EDIT(3,"编辑共享用户"),
    ADD(4,"增加共享用户");

    public static String FLAG = "FAMILY_USER_VALUE";
    private int value;
    private String name;

    FamilyUserEditTypeEnum(int value,String name){
        this.value = value;
        this.name =name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Codes 1 to 4 map to SELECT, QUERY, EDIT and ADD. Any other code, such as 0 or 5, falls back
     * to QUERY instead of throwing.
     */
    public static FamilyUserEditTypeEnum valueof(int value){
        FamilyUserEditTypeEnum fuete;
        switch (value){
            case 1:
                fuete = SELECT;
                break;
            case 2:
                fuete = QUERY;
                break;
            case 3:
                fuete = EDIT;
                break;
            case 4:
                fuete = ADD;
                break;
            default:
                fuete = QUERY;
                break;
        }
        return fuete;
    }
}
