/*
 * Integer codes for file kinds; NONE is 100 and the eleven kinds run from 101 to 111 with no gaps
 * or repeats.
 */
package cn.com.melvonex.common.config;

public class FileTypeCode {
    public static final int TXT = 101;
    public static final int OFFICE = 102;
    public static final int ZIP = 103;
    public static final int IMG = 104;
    public static final int VIDEO = 105;
    public static final int DOC = 106;
    public static final int PPT = 107;
    public static final int EXCEL = 108;
    public static final int PDF = 109;
    public static final int VOICE = 110;
    public static final int FOLDER = 111;
    public static final int NONE = 100;

}
