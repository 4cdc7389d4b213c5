package com.iflytek.dapian.app.im;

import io.netty.c.a.a.b;
import io.netty.channel.af;
import io.netty.channel.au;
import io.netty.channel.bf;

/**
 * 本类负责对Client：Socket初始化
 */
final class ImChannelInitializer extends au<af> {

    final ImClient client;

    ImChannelInitializer(ImClient client) {
        this.client = client;
    }

    @Override
    protected final void a(af ch) {
        client.connecting = false;
        bf pipeline = ch.a();
        pipeline.a("frameDecoder", new io.netty.c.a.f());
        pipeline.a("frameEncoder", new io.netty.c.a.g());
        pipeline.a("decoder", new io.netty.c.a.a.a_2(io.netty.d.e.d_3));
        pipeline.a("encoder", new b(io.netty.d.e.d_3));
        pipeline.a("handler", ImChannelHandler.getInstance());
    }
}
