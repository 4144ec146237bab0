/*
 * Singleton that builds full request URLs. buildAPI prefixes a path with the internet base URL
 * stored here, and buildSchoolAPI prefixes it with ENV.backupURL, adding a slash when the path
 * lacks one; for example "a/b" becomes backupURL + "/a/b". The path constants come through
 * APIHolder.
 */
package cn.com.melvonex.common.config;

public class HttpAPI implements APIHolder {

    /**
     * 互联网地址
     */
    private String internetUrl;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static volatile HttpAPI instance = new HttpAPI();

    private HttpAPI(){}


    public static HttpAPI getInstance() {
        return instance;
    }

    public String getInternetUrl() {
        return internetUrl;
    }

    public void setInternetUrl(String internetUrl) {
        this.internetUrl = internetUrl;
    }

    /**
     * Plain concatenation: while internetUrl is unset the result begins with null, and a base
     * ending in "/" joined to a path starting with "/" gives a double slash.
     */
    public  String buildAPI(String partUrl){
        return  internetUrl + partUrl;
    }

    public  String buildSchoolAPI(String partUrl){
        if(!partUrl.startsWith("/")) {
            return ENV.backupURL + "/" + partUrl;
        }
        return ENV.backupURL + partUrl;
    }

}
