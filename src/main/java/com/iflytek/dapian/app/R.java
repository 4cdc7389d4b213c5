package com.iflytek.dapian.app;

public final class R {
}
