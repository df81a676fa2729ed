package com.gartelix.taostory.duoku;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
