/*
 * Inflates its own layout into the toolbar and routes the three buttons' clicks. The drawer button
 * and the overflow menu go to the hosting activity, and the search button goes to
 * MainFragmentNavigator. The activity is reached by casting getContext(), so the toolbar works
 * only inside an activity that implements both MainActivityInterface and
 * PopupMenu.OnMenuItemClickListener.
 */
package com.evlerex.custom_views;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.evlerex.Cfg;
import com.evlerex.R;
import com.evlerex.interfaces.MainActivityInterface;
import com.evlerex.tools.MainFragmentNavigator;
import com.evlerex.tools.Ui;

/**
 * The app's top bar: a button for the drawer, a search button and an overflow menu, whose items
 * the activity handles.
 */
public class AppToolbar extends Toolbar implements View.OnClickListener {
    public AppToolbar(Context context) {
        super(context);
        init(context);
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Both constructors run this, so the toolbar is the same whether it is built in code or
        // from XML.
        inflate(context, R.layout.view_app_toolbar, this);
        findViewById(R.id.app_toolbar_menu).setOnClickListener(this);
        findViewById(R.id.app_toolbar_more).setOnClickListener(this);
        View search = findViewById(R.id.app_toolbar_search);
        search.setOnClickListener(this);
        // Whether the search button shows follows Cfg.isSearchButtonHidden, through Ui.visibility.
        Ui.visibility(search, !Cfg.isSearchButtonHidden);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_toolbar_menu:
                ((MainActivityInterface) getContext()).changeDrawerMenuState();
                break;
            case R.id.app_toolbar_search:
                MainFragmentNavigator.goToSearch();
                break;
            case R.id.app_toolbar_more:
                // A new popup is built on each tap and anchored to the tapped button, and its item
                // clicks go to the activity.
                PopupMenu menu = new PopupMenu(getContext(), view);
                menu.inflate(R.menu.main_menu);
                menu.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) getContext());
                menu.show();
                break;
        }
    }
}
