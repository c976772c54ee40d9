/*
 * Hosts two tabbed lists, accounts and prospects, where the user picks the record an item is
 * related to, then returns that choice to the caller. The starting type and id come from the
 * intent extras and also choose which tab opens first. Both fragments report clicks through
 * onItemSelected and read the current choice through getSelectedId. The activity therefore holds
 * one selected id and type shared across both tabs. The Done menu item sends that pair back with
 * RESULT_OK.
 */
package com.galtaro.reachsfa.screen.relatedto;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.mvp.BaseActivity;

public class RelatedToActivity extends BaseActivity implements RelatedToView {

    /**
     * These keys are used both for the incoming intent extras and for the result intent.
     */
    public static final String ARG_RELATED_TO_ID = "related_to_id";
    public static final String ARG_RELATED_TO_TYPE = "related_to_type";

    private RelatedToType relatedToType = RelatedToType.ACCOUNT;
    /**
     * Stays -1 when the intent has no extras; if extras exist but lack this key, getLong yields 0.
     */
    private long relatedToId = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_to);
        showUpButton(true);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            relatedToType = RelatedToType.fromValue(args.getInt(ARG_RELATED_TO_TYPE));
            relatedToId = args.getLong(ARG_RELATED_TO_ID);
        }

        setTitle(R.string.activity_related_to);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
                // Position 0 is always the accounts list and 1 the prospects list; page titles and
                // the tab chosen below rely on this order.
                return RelatedToFragment.newInstance(position == 0
                        ? RelatedToType.ACCOUNT
                        : RelatedToType.PROSPECT, relatedToId);
            }

            @Override public int getCount() {
                return 2;
            }

            @Override public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.fragment_accounts);
                    case 1:
                        return getString(R.string.fragment_prospects);
                    default:
                        return super.getPageTitle(position);
                }
            }
        });
        // On each page change, sends the matching analytics screen and tells that page's fragment
        // to re-apply the shared selection, since the choice may have changed on the other tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                if (position == 0) {
                    AnalyticsTracker.sendScreen("RelatedToAccount");
                } else {
                    AnalyticsTracker.sendScreen("RelatedToProspect");
                }
                // For a FragmentPagerAdapter, instantiateItem returns the fragment already added
                // for this position when there is one; the cast holds because getItem only creates
                // RelatedToFragment.
                RelatedToFragment fragment = (RelatedToFragment) viewPager.getAdapter().instantiateItem(viewPager, position);
                if (fragment != null) {
                    fragment.onFragmentSelected();
                }
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageScrollStateChanged(int state) {}
        });

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        TabLayout.Tab tab;
        // Any type other than ACCOUNT opens the prospects tab.
        if (relatedToType == RelatedToType.ACCOUNT) {
            tab = tabs.getTabAt(0);
        } else {
            tab = tabs.getTabAt(1);
        }

        if (tab != null) {
            tab.select();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_related_to, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The type is sent as its int value, matching how ARG_RELATED_TO_TYPE is read in onCreate.
        if (item.getItemId() == R.id.menuDone) {
            Intent data = new Intent();
            data.putExtra(RelatedToActivity.ARG_RELATED_TO_ID, relatedToId);
            data.putExtra(RelatedToActivity.ARG_RELATED_TO_TYPE, relatedToType.getValue());
            setResult(RESULT_OK, data);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Overwrites both fields, so picking in one tab replaces any choice made in the other.
     */
    @Override public void onItemSelected(RelatedToType selectedType, long selectedId) {
        relatedToType = selectedType;
        relatedToId = selectedId;
    }

    @Override public long getSelectedId() {
        return relatedToId;
    }

    @Override public void showError(String message) {
        showMessage(message);
    }

}
