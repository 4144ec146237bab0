/*
 * Serializes each outbound BasePacket to JSON and writes it as a 16-byte header followed by the
 * JSON bytes, which is the layout DecoderHandler reads back.
 */
package com.dratavo.socketmodule.handler;

import com.dratavo.socketmodule.packet.BasePacket;
import com.dratavo.socketmodule.util.GsonUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class EncoderHandler extends MessageToByteEncoder<BasePacket> {

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, BasePacket basePacket, ByteBuf byteBuf) throws Exception {
        String json = GsonUtils.toJson(basePacket);
        byte[] bytes = json.getBytes();
        // The length field counts bytes, not characters, so multi-byte text is measured correctly.
        int len = bytes.length;


        byteBuf.writeByte(255);

        byteBuf.writeByte(0x04);
        byteBuf.writeByte(0x10);
        byteBuf.writeByte(0x02);


        // Written little-endian, so a 300-byte body becomes 2C 01 00 00, which readIntLE in
        // DecoderHandler reads back as 300.
        byteBuf.writeIntLE(len);
        byte[] destID = new byte[]{0, 0, 0, 0, 0, 0, -1, 5};
        byteBuf.writeBytes(destID);
        //消息内容
        byteBuf.writeBytes(bytes);
    }
}
