package com.evlerex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.evlerex.blogojciec";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "Blogojciec";
	public static final int VERSION_CODE = 3;
	public static final String VERSION_NAME = "1.3.2";
}
