/*
 * Plain holder for one record: text fields, a list of strings and several int image ids, each with
 * a matching getter and setter and no logic of its own. Implementing Serializable lets an instance
 * go through Java serialization. That works only if every field value is serializable too,
 * including the runtime List object stored in type_summarize.
 */
package com.fendarel.wnsw.massager.bean;

import java.io.Serializable;
import java.util.List;

public class SiteInfoBean implements Serializable {
    private String site;
    private String summarize;
    private String type;
    /**
     * use_rate and use_power are kept as strings; this class neither parses nor checks them.
     */
    private String use_rate;
    private String use_power;
    private String acupoint_site;
    private String acupoint;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through the getter; null stays null.
     */
    private List<String> type_summarize;
    /**
     * The image ids are plain ints, so an instance that was never given one reports 0.
     */
    private int firstImgId;
    private int acupointImgId;
    private int useImgId;
    private int powerImgId;

    public int getFirstImgId() {
        return firstImgId;
    }

    public void setFirstImgId(int firstImgId) {
        this.firstImgId = firstImgId;
    }

    public int getAcupointImgId() {
        return acupointImgId;
    }

    public void setAcupointImgId(int acupointImgId) {
        this.acupointImgId = acupointImgId;
    }

    public int getUseImgId() {
        return useImgId;
    }

    public void setUseImgId(int useImgId) {
        this.useImgId = useImgId;
    }

    public int getPowerImgId() {
        return powerImgId;
    }

    public void setPowerImgId(int powerImgId) {
        this.powerImgId = powerImgId;
    }

    /**
     * Although it sits among the methods, id is an ordinary field, serialized and defaulted to 0
     * like the others.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSummarize() {
        return summarize;
    }

    public void setSummarize(String summarize) {
        this.summarize = summarize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUse_rate() {
        return use_rate;
    }

    public void setUse_rate(String use_rate) {
        this.use_rate = use_rate;
    }

    public String getUse_power() {
        return use_power;
    }

    public void setUse_power(String use_power) {
        this.use_power = use_power;
    }

    public String getAcupoint_site() {
        return acupoint_site;
    }

    public void setAcupoint_site(String acupoint_site) {
        this.acupoint_site = acupoint_site;
    }

    public String getAcupoint() {
        return acupoint;
    }

    public void setAcupoint(String acupoint) {
        this.acupoint = acupoint;
    }

    public List<String> getType_summarize() {
        return type_summarize;
    }

    public void setType_summarize(List<String> type_summarize) {
        this.type_summarize = type_summarize;
    }
}
