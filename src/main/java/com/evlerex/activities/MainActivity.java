/*
 * Single host activity that shows one fragment at a time in a content container, through a
 * FragmentNavigator. It also runs a navigation drawer that lists categories from the local
 * database, and handles popup-menu choices. onCreate sets the layout, finds the views, lets the
 * navigator show a splash, attaches listeners, and then routes to the splash screen if the
 * container is still empty. onStart refetches the global CSS and the categories each time the
 * activity becomes visible. The isDrawerMenuOpen flag is kept by the drawer callbacks and decides
 * whether back presses and fragment changes close the drawer first.
 */
package com.evlerex.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlerex.R;
import com.evlerex.adapters.CategoriesAdapter;
import com.evlerex.custom_views.AppToolbar;
import com.evlerex.fragments.CategoryPostsFragment;
import com.evlerex.fragments.SplashFragment;
import com.evlerex.interfaces.MainActivityInterface;
import com.evlerex.model.Category;
import com.evlerex.tools.FragmentNavigator;
import com.evlerex.tools.MainFragmentNavigator;
import com.evlerex.tools.Tools;
import com.evlerex.tools.Ui;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, MainActivityInterface, DrawerLayout.DrawerListener {

	// constants
	private static final String TAG = "MainActivity"; // for logs
	private static final int MAX_STACK_SIZE = 2;
	// helper classes
	private FragmentNavigator fragmentNavigator;
	// views
	private AppToolbar appToolbar;
	private ViewGroup contentContainer;
	private DrawerLayout drawerMenu;
	// temp variables
	private boolean isDrawerMenuOpen;

	//region setup methods
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// temp variables
		isDrawerMenuOpen = false;
		// helper classes
		fragmentNavigator = new FragmentNavigator();
		// setup methods
		findViews();
		// findViews must run first, because contentContainer is passed here and would otherwise be
		// null.
		fragmentNavigator.showFirstFragmentIfShould(new SplashFragment(), getSupportFragmentManager(), contentContainer);
		setListeners();

		// Runs after the listeners are attached, so the first screen appears with the drawer
		// already wired.
		setFirstFragment();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, not only at creation, so returning to the app refreshes the styling
		// and the categories.
		Tools.fetchGlobalCss();
		Tools.fetchCategories();
	}

	//endregion

	//region LifeCycle methods
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Hands the fragment manager and container to the navigator once the activity is fully
		// resumed; onPause below is the matching call.
		fragmentNavigator.onPostResume(getSupportFragmentManager(), contentContainer);
	}

	@Override
	protected void onPause() {
		super.onPause();

		fragmentNavigator.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Balances addDrawerListener in setListeners, so the drawer holds no reference to a
		// destroyed activity.
		drawerMenu.removeDrawerListener(this);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onBackPressed() {
		// While the drawer is open, back only closes it and leaves the fragments alone.
		if (isDrawerMenuOpen) {
			changeDrawerMenuState();
		} else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			finish();
		} else {
			super.onBackPressed();
		}
	}
	//endregion

	//region GUI

	private void findViews() {
		// views
		appToolbar = (AppToolbar) findViewById(R.id.activity_main_toolbar);
		contentContainer = (ViewGroup) findViewById(R.id.activity_main_content);
		drawerMenu = (DrawerLayout) findViewById(R.id.activity_main_drawer_layout);
	}

	private void setListeners() {
		drawerMenu.addDrawerListener(this);
		findViewById(R.id.activity_main_drawer_about_us).setOnClickListener(v -> MainFragmentNavigator.goToAboutUs());
		findViewById(R.id.activity_main_drawer_about_app).setOnClickListener(v -> MainFragmentNavigator.goToAboutApp());
		((ListView) findViewById(R.id.activity_main_drawer_categories)).setOnItemClickListener((parent, view, position, id) -> {
			Category category = (Category) parent.getItemAtPosition(position);
			changeFragment(CategoryPostsFragment.newInstance(category, category.name), true, false);
		});
	}
	//endregion

	//region UI callbacks

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Starts as true; only ids not listed below reset it, and false tells the menu that the
		// item was not consumed.
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.menu_all_posts:
				MainFragmentNavigator.goToHome();
				break;
			case R.id.menu_favourites:
				MainFragmentNavigator.goToFavourites();
				break;
			default:
				handled = false;
				break;
		}

		return handled;
	}
	//endregion

	//region methods
	private void setFirstFragment() {
		// The splash is shown only when no fragment is shown yet; a recreated activity keeps its own.
		if (getSupportFragmentManager().findFragmentById(contentContainer.getId()) == null) {
			MainFragmentNavigator.goToSplash();
		}
	}
	//endregion

	//region MainActivityInterface
	@Override
	public synchronized void changeFragment(Fragment fragment, boolean addToBackStack, boolean preventSameFragment) {
		// Closes the drawer before switching, so the new fragment is not hidden behind it; the
		// method is synchronized, so concurrent callers switch one at a time.
		if (isDrawerMenuOpen) {
			changeDrawerMenuState();
		}
		fragmentNavigator.changeFragment(fragment, addToBackStack, preventSameFragment);
	}
	//endregion

	//region DrawerLayout.DrawerListener methods

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// The flag changes only in these open and close callbacks, which fire once the drawer has
		// settled.
		isDrawerMenuOpen = true;
		// The drawer lists the categories stored by the time it opens.
		((ListView) findViewById(R.id.activity_main_drawer_categories))
				.setAdapter(new CategoriesAdapter(SQLite.select().from(Category.class).queryList()));
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		isDrawerMenuOpen = false;
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
	//endregion

	@Override
	public void changeDrawerMenuState() {
		// The choice is made from the flag, not from the drawer's live state, so a call made
		// during an animation repeats the last settled direction.
		if (isDrawerMenuOpen) {
			drawerMenu.closeDrawer(GravityCompat.START);
		} else {
			drawerMenu.openDrawer(GravityCompat.START);
		}
	}

	@Override
	public void topBarVisibility(boolean status) {
		// Lets fragments show or hide the toolbar through MainActivityInterface.
		Ui.visibility(appToolbar, status);
	}

}
