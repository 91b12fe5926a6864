/*
 * Runs a navigation-drawer screen that swaps three fragments in the R.id.contentMain container and
 * can open an external events page in a custom tab. onCreate creates each fragment once, adds the
 * calculator fragment, links the toolbar to the drawer through an ActionBarDrawerToggle and
 * installs the item listener that performs every later swap. The fragmentManager and
 * fragmentTransaction fields are overwritten on each swap. onPostCreate and onConfigurationChanged
 * keep the toggle's icon in step with the drawer.
 */
package com.talsavan.ttr_rechner;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

public class DrawerActivity extends AppCompatActivity {

    Toolbar toolbar;

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    NavigationView navigationView;

    private TTRechnerFragment fragmentTTRechner;
    private SettingsFragment fragmentSettings;
    private UeberFragment fragementUeber;

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        // The three fragments are built once, with no arguments bundle, and kept in fields, so
        // every later replace shows the same instance again instead of a fresh one.
        fragmentTTRechner = (TTRechnerFragment) Fragment.instantiate(DrawerActivity.this, TTRechnerFragment.class.getName(),null);
        fragmentSettings = (SettingsFragment) Fragment.instantiate(DrawerActivity.this, SettingsFragment.class.getName(),null);
        Log.d("ttrLog", "Puntk1");
        fragementUeber = (UeberFragment) Fragment.instantiate(DrawerActivity.this, UeberFragment.class.getName(),null);
        Log.d("ttrLog", "Puntk2");

        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Only the calculator fragment is shown at start; the other two enter the container solely
        // through replace in the item listener.
        fragmentTransaction.add(R.id.contentMain, fragmentTTRechner);
        fragmentTransaction.commit();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.navigationDrawer);
        // The toggle drives the toolbar's navigation icon from the drawer state; the two strings
        // describe the open and close actions for accessibility.
        drawerToggle = new ActionBarDrawerToggle(DrawerActivity.this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView = findViewById(R.id.navigation_view_menu);
        // Pre-checks the calculator entry so the menu matches the fragment added above.
        navigationView.setCheckedItem(R.id.ttrRechnerItem);

        // The three fragment entries follow the same order: check the item, hide the keyboard,
        // retitle the toolbar, then replace the container content with the kept instance.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.ttrRechnerItem:
                        item.setChecked(true);
                        Log.d("ttrLog", "OnClickListener: ttrRechner");
                        Helper.hideKeyboard(DrawerActivity.this);
                        toolbar.setTitle("TTR Rechner");
                        fragmentManager = getFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.contentMain, fragmentTTRechner);
                        fragmentTransaction.commit();
                        break;

                    case R.id.settingsItem:
                        item.setChecked(true);
                        Helper.hideKeyboard(DrawerActivity.this);
                        toolbar.setTitle("Einstellung");
                        fragmentManager = getFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.contentMain, fragmentSettings);
                        fragmentTransaction.commit();
                        break;


                    case R.id.ueberTtrRechnerItem:
                        item.setChecked(true);
                        Helper.hideKeyboard(DrawerActivity.this);
                        toolbar.setTitle("Über TTR Rechner");
                        fragmentManager = getFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.contentMain, fragementUeber);
                        fragmentTransaction.commit();
                        break;

                    // This entry only opens the web page; the checked item, title and shown
                    // fragment stay as they were.
                    case R.id.myTTde:
                        openCustemTab("https://www.mytischtennis.de/community/events");
                        break;

                }


                // The drawer closes after every selection, including ids that match no case.
                drawerLayout.closeDrawers();
                // Returning false tells NavigationView not to mark the item as selected itself;
                // marking is done by the setChecked calls in the cases.
                return false;
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing again after state restore makes the icon match a drawer that was restored open
        // or closed.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the change lets the toggle refresh its icon for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    /**
     * Builds a custom-tab intent with the primary colour as toolbar colour and the page title
     * shown, and asks for Chrome only when chromeInstalled reports it present, otherwise leaving
     * the choice of browser to the system.
     */
    private void openCustemTab(String url) {

        Uri websiteUrl = Uri.parse(url);
        CustomTabsIntent.Builder custemTab = new CustomTabsIntent.Builder();
        custemTab.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        custemTab.setShowTitle(true);


        // Sicherstellen, dass auch ohne Chrome der Intent ausgeführt werden kann
        if (chromeInstalled() == true) {
            custemTab.build().intent.setPackage("com.android.chrome");
        }

        custemTab.build().launchUrl(DrawerActivity.this, websiteUrl);
    }

    /**
     * getPackageInfo throws when no package with that name exists, so reaching the next line means
     * Chrome is installed; any exception is counted as not installed.
     */
    private boolean chromeInstalled() {
        boolean app_installed = false;
        try {
            getPackageManager().getPackageInfo("com.android.chrome", 0);
            app_installed = true;
        }
        catch (Exception e) {
            app_installed = false;
        }

        return app_installed;
    }

}
