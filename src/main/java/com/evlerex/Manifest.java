/*
 * Permission name constant for cloud-to-device messages, scoped to the application id.
 */
package com.evlerex;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.evlerex.blogojciec.permission.C2D_MESSAGE";
	}
}
