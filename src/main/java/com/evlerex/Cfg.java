/*
 * Compile-time constants for the app: feature flags, backend host and credentials, blog list
 * layout codes and an asset path.
 */
package com.evlerex;

import com.evlerex.rest.AppsoupTokenInterceptor;

/**
 * App Constant & config file
 */
public interface Cfg {

	boolean isSearchButtonHidden = false;
	boolean isTomiTobi = false;

	interface AppSoup {
		String HOST = "api.backend.example";
		String APP_ID = "APP_ID_PLACEHOLDER";
		/**
		 * Unlike the other constants, this value is computed when the interface initialises, by
		 * hashing through AppsoupTokenInterceptor.toMD5.
		 */
		String MD5_PASSWORD = AppsoupTokenInterceptor.toMD5("PASSWORD_PLACEHOLDER");
	}

	interface BlogListType {
		int GRID = 0;
		int LIST = 1;
	}

	interface Nd0 {
		String ABOUT_US = "evlerex/blogojciec/aboutUs.json";
	}
}
