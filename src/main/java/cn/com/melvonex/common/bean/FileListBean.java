package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;
import java.util.List;

/**
 * 老师下发/撤回作品文件列表（socket 48001 / 48002）。Only the size of files is read; fileList
 * tells the kind and name of what was sent.
 */
public class FileListBean extends Packet implements Serializable {

    private List<Object> files;
    private List<FileBean> fileList;

    public List<Object> getFiles() {
        return files;
    }

    public List<FileBean> getFileList() {
        return fileList;
    }

    /**
     * One sent file: type 1 whiteboard, 2 note, others are files.
     */
    public static class FileBean implements Serializable {

        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
