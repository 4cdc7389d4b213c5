/*
 * Builds the pipeline of each new chat channel and hands the channel to ImClient. Inbound bytes
 * pass the varint32 frame decoder and then the UTF-8 string decoder before reaching the shared
 * ImChannelHandler. Outbound strings are encoded as UTF-8 and then get a varint32 length prefix.
 */
package com.iflytek.dapian.app.im;

import io.netty.handler.codec.string.StringEncoder;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;

/**
 * 本类负责对Client：Socket初始化
 */
final class ImChannelInitializer extends ChannelInitializer<Channel> {

    final ImClient client;

    ImChannelInitializer(ImClient client) {
        this.client = client;
    }

    @Override
    protected final void initChannel(Channel ch) {
        client.connecting = false;
        client.channel = ch;
        ChannelPipeline pipeline = ch.pipeline();
        // The frame decoder must come before the string decoder so that each String is one whole
        // frame.
        pipeline.addLast("frameDecoder", new io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder());
        pipeline.addLast("frameEncoder", new io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender());
        pipeline.addLast("decoder", new io.netty.handler.codec.string.StringDecoder(io.netty.util.CharsetUtil.UTF_8));
        pipeline.addLast("encoder", new StringEncoder(io.netty.util.CharsetUtil.UTF_8));
        pipeline.addLast("handler", ImChannelHandler.getInstance());
    }
}
