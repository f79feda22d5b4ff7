package cat.xltt.com.f930.entity;

/**
 * One row of a popup menu list: an installed map app (label and package) or a plain menu label.
 */
public class MapEntity {
    private String appLabel;
    private String pkgName;

    public MapEntity(String appLabel) {
        this.appLabel = appLabel;
    }

    public MapEntity(String appLabel, String pkgName) {
        this.appLabel = appLabel;
        this.pkgName = pkgName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getPkgName() {
        return pkgName;
    }
}
