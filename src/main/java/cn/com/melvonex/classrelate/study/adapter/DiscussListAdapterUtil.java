/*
 * Maps a file suffix to an icon resource and a byte count to a short size string with two
 * decimals, for the attachment slots of discussion rows.
 */
package cn.com.melvonex.classrelate.study.adapter;

import cn.com.melvonex.classrelate.R;

import java.text.DecimalFormat;

public class DiscussListAdapterUtil {

    /**
     * doc, xls and ppt match by substring, so "docx" or "xlsx" also match; the other types need an
     * exact, case-sensitive match, and anything unmatched falls back to the txt icon. fileType
     * must be non-null.
     */
    public static int getResIdBySuffix(String fileType) {
        if (fileType.contains("doc")) {
            return R.mipmap.teach_ic_doc;
        } else if (fileType.contains("xls")) {
            return R.mipmap.teach_ic_xls;
        } else if (fileType.contains("ppt")) {
            return R.mipmap.teach_ic_ppt;
        } else if (fileType.equals("pdf")) {
            return R.mipmap.teach_ic_pdf;
        } else if (fileType.equals("txt")) {
            return R.mipmap.teach_ic_txt;
        } else if (fileType.equals("zip")) {
            return R.mipmap.teach_ic_zip;
        } else if (fileType.equals("avi") || fileType.equals("mp4") || fileType.equals("flv") || fileType.equals("mkv")) {
            return R.mipmap.teach_ic_video;
        } else if (fileType.equals("jpg") || fileType.equals("png") || fileType.equals("bmp") || fileType.equals("jpeg") || fileType.equals("gif")) {
            return R.mipmap.teach_ic_jpg;
        } else if (fileType.equals("mp3") || fileType.equals("wav") || fileType.equals("m4a")) {
            return R.mipmap.teach_ic_mp3;
        } else
            return R.mipmap.teach_ic_txt;
    }

    //转换文件大小
    public static String getSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is special-cased because "#.00" would format it as ".00"; other values are divided
        // by the largest fitting power of 1024, e.g. 1536 gives "1.50KB" and 512 gives "512.00B".
        if (fileS == 0)
            fileSizeString = "0B";
        else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

}
