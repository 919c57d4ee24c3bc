/*
 * Plain holder for version-update data, filled through its setters. toString prints every field
 * except the description, which keeps log lines short.
 */
package fenrolix.com.taxilibrary.bean;

/**
 * 版本更新信息：最新版本号、版本名、更新说明、是否强制更新（1强制）、最低可用版本号
 */
public class AppUpdate {
    private int version;
    private String vName;
    private String description;
    /**
     * Only the value 1 marks a forced update, so compare with 1 rather than treating any non-zero
     * value as forced.
     */
    private int updateForce;
    private int lowestVersion;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVName() {
        return vName;
    }

    public void setVName(String vName) {
        this.vName = vName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUpdateForce() {
        return updateForce;
    }

    public void setUpdateForce(int updateForce) {
        this.updateForce = updateForce;
    }

    public int getLowestVersion() {
        return lowestVersion;
    }

    public void setLowestVersion(int lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    @Override
    public String toString() {
        return "AppUpdate{version=" + version + ", vName='" + vName + "', updateForce=" + updateForce
                + ", lowestVersion=" + lowestVersion + "}";
    }
}
