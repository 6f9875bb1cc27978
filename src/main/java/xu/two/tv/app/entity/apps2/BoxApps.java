/*
 * Gson fills the private fields straight from JSON keys of the same names, and nothing here sets
 * them, so each instance only reports what the server sent.
 */
package xu.two.tv.app.entity.apps2;

/** One app of the market's list, read by Gson from the server's JSON, with its download state. */
public class BoxApps {
    /** Download and install states; None while nothing is under way. */
    public enum Status {
        None, StartDownload, Downloading, DownloadComplete, DownloadFail, StartInstall, InstallComplete, InstallFail
    }

    private String name;
    private String nameEn;
    private String nameKo;
    private String nameJa;
    private String packageName;
    private String imgUrl;
    private int versionCode;
    private int downloadProgress;
    /**
     * Gson builds the object through the implicit no-argument constructor, so a reply without a
     * status key leaves None here.
     */
    private Status status = Status.None;

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameKo() {
        return nameKo;
    }

    public String getNameJa() {
        return nameJa;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * True only for Downloading, not for StartDownload or DownloadComplete.
     */
    public boolean isDownloading() {
        return status == Status.Downloading;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public Status getStatus() {
        return status;
    }
}
