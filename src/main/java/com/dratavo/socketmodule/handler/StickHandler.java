package com.dratavo.socketmodule.handler;

import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

/**
 * 拆包/粘包处理: passes on exactly one whole frame per buffer, so DecoderHandler always starts at
 * a frame boundary. The frame is the 16-byte header (4 header bytes, little-endian body length at
 * offset 4, 8 id bytes) followed by the body.
 */
public class StickHandler extends LengthFieldBasedFrameDecoder {

    public StickHandler() {
        // The length field counts the body only; the 8 id bytes after it are added back.
        super(ByteOrder.LITTLE_ENDIAN, Integer.MAX_VALUE, 4, 4, 8, 0, true);
    }
}
