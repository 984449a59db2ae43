package com.solvotro.fortress;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
