package com.milevo.tvapp;

/**
 * Constants of this build, which the Android build tools would otherwise generate. The Maven
 * build makes a debug build.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";

    private BuildConfig() {
    }
}
