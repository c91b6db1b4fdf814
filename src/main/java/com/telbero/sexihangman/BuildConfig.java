package com.telbero.sexihangman;

public final class BuildConfig {

    public static final boolean DEBUG = false;

}
