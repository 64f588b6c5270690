package com.lornerix.phoneehd;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
