/*
 * Turns one framed ByteBuf into a String by reading a 16-byte header and then a body of the stated
 * length. The header has 4 skipped bytes, a 4-byte length and 8 more skipped bytes, the same
 * layout EncoderHandler writes.
 */
package com.dratavo.socketmodule.handler;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

public class DecoderHandler extends MessageToMessageDecoder<ByteBuf> {

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {

        byteBuf.skipBytes(3);//1-3
        byteBuf.readByte();
        int len  = byteBuf.readIntLE();
        byteBuf.skipBytes(8);
        // Rejects the frame rather than reading past the buffer; for example, len 20 with only 12
        // bytes left throws.
        if (len < 0 || len > byteBuf.readableBytes()) {
            throw new CorruptedFrameException("invalid frame length: " + len);
        }
        byte [] bytes = new byte[len];
        byteBuf.readBytes(bytes);
        // Uses the platform default charset, matching getBytes in EncoderHandler.
        String message = new String(bytes);
        list.add(message);
    }
}
