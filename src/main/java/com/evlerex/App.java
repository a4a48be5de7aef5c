/*
 * Application subclass that sets up process-wide services once per process start. It installs
 * crash reporting and keeps the application Context in a static field for code that has no Context
 * of its own. It then initialises the database, lifecycle tracking, the REST clients, the default
 * font and the executor. Finally it subscribes to the "all" messaging topic and installs the
 * analytics reporter into Tools.
 */
package com.evlerex;

import android.app.Application;
import android.content.Context;

import com.evlerex.analytics.AnalyticsReportHandler;
import com.evlerex.analytics.ReportActionListener;
import com.evlerex.rest.Rest;
import com.evlerex.rest.RestNd0;
import com.evlerex.tools.Lifecycle;
import com.evlerex.tools.Tools;
import com.evlerex.tools.executor.IMExecutor;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.bravivia.adsdk.BraviViaLog;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {
	public static boolean ENABLE_DEBUG_OPTIONS = BuildConfig.DEBUG;

	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Fabric.with(this, new Crashlytics());
		// Until this line runs, getAppContext returns null.
		appContext = getApplicationContext();

		// Must run before any SQLite query, such as the category list the drawer loads.
		FlowManager.init(new FlowConfig.Builder(this).build());

		Lifecycle.init(this);
		Rest.init();

		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setDefaultFontPath("fonts/Rasa-Regular.ttf")
				.setFontAttrId(R.attr.fontPath)
				.build()
		);

		RestNd0.init();
		IMExecutor.init();

		FirebaseMessaging.getInstance().subscribeToTopic("all");

		// The reporter lands in the static Tools.reporter, where it is shared with other code.
		setReporter(new AnalyticsReportHandler(this));
		BraviViaLog.setEnableDebugLogs(true);
		BraviViaLog.setLoggingLevel(2);
	}

	public void setReporter(ReportActionListener reporter) {
		Tools.reporter = reporter;
		// A null reporter is rejected with IllegalStateException; the check runs after the
		// assignment.
		if (Tools.reporter == null) {
			throw new IllegalStateException("Reporter must be set by user");
		}
	}

}
