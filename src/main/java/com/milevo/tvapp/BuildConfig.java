package com.milevo.tvapp;

/**
 * Constants of this build, which the Android build tools would otherwise generate. The Maven
 * build makes a release build, so the release-only checks stay in force.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
