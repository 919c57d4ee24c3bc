package fenrolix.com.taxilibrary.bean.temp;

/**
 * 下载的用户体温记录（tempDownload的类型参数）
 */
public class DownloadUserTempBean {
}
