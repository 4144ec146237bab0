/*
 * Checked exception that the upload runnables pass to onError, with a localized message or with
 * none.
 */
package cn.com.melvonex.common.upload;

public class PlatformUploadException extends Exception {


    public PlatformUploadException() {
        super();
    }

    public PlatformUploadException(String message) {
        super(message);
    }

    public PlatformUploadException(String message, Throwable cause) {
        super(message, cause);
    }

    public PlatformUploadException(Throwable cause) {
        super(cause);
    }

}
