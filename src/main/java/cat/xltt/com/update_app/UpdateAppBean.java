/*
 * Holds one update check result, with setters that return this so a parser can fill it in one
 * chained expression. UpdateAppManager reads isUpdate to choose between hasNewApp and noNewApp.
 * DownloadService reads the file URL and the zip flag.
 */
package cat.xltt.com.update_app;

/**
 * What an update check found: parsed by the caller's UpdateCallback.parseJson from the server's answer.
 */
public class UpdateAppBean {
    /**
     * Kept as text. Only the exact string "Yes" means an update, so "yes", null or any other value
     * reads as no update.
     */
    private String update;
    private String newVersion;
    /**
     * DownloadService names the saved file after the text following the last slash of this URL.
     */
    private String apkFileUrl;
    private String updateLog;
    private String targetSize;
    private String updateDefDialogTitle;
    private boolean constraint;
    private String newMd5;
    /**
     * Defaults to false, so a bean not told otherwise is treated as an APK and offered for install
     * after download.
     */
    private boolean isZipFile;
    private String serialNumber;

    /** "Yes" when a newer version is offered. */
    public boolean isUpdate() {
        // Calling equals on the literal makes a null value read as false instead of throwing.
        return "Yes".equals(update);
    }

    /**
     * Like the other setters, this returns the same bean so calls can be chained.
     */
    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public UpdateAppBean setTargetSize(String targetSize) {
        this.targetSize = targetSize;
        return this;
    }

    public String getUpdateDefDialogTitle() {
        return updateDefDialogTitle;
    }

    public UpdateAppBean setUpdateDefDialogTitle(String updateDefDialogTitle) {
        this.updateDefDialogTitle = updateDefDialogTitle;
        return this;
    }

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public UpdateAppBean setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
        return this;
    }

    /** A zip (terminal firmware) is only downloaded, never installed. */
    public boolean isZipFile() {
        return isZipFile;
    }

    public UpdateAppBean setIsZipFile(boolean isZipFile) {
        this.isZipFile = isZipFile;
        return this;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public UpdateAppBean setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }
}
