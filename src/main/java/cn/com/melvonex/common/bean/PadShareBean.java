package cn.com.melvonex.common.bean;

import com.dratavo.socketmodule.packet.Packet;

import java.io.Serializable;

/**
 * 老师请求平板屏幕共享（socket 43001）；its presence marks the share as requested by the teacher.
 */
public class PadShareBean extends Packet implements Serializable {
}
