/*
 * Runs a seven-page onboarding pager whose pages come from the pages array, which populatePages
 * fills before the adapter is built. Each page change moves the indicator, and on the last page it
 * swaps the next arrow for the login button. The skip and login buttons share one listener. That
 * listener records onboarding as viewed, then opens the main screen if the network manager reports
 * a login and the login screen otherwise. The next arrow moves the pager forward one page at a
 * time.
 */
package com.galtaro.reachsfa.screen.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;

import ua.in.iua.thesimplestpageindicator.TheSimplestPageIndicatorView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BoardingActivity extends AppCompatActivity {
    /**
     * Fixed at seven slots, and getCount returns this length. Adding a page means growing the
     * array and filling the new slot in populatePages; otherwise getItem reads a null PageData for
     * that position.
     */
    private final PageData[] pages = new PageData[7];
    private ImageButton nextButton;
    private Button loginButton;
    private TheSimplestPageIndicatorView pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // Must run before the adapter is set below, because getItem reads pages[position]
        // directly.
        populatePages();

        pageIndicator = (TheSimplestPageIndicatorView) findViewById(R.id.piPageIndicator);

        // Shared by skip and login. The preference is written before the next screen starts, so
        // the choice between main and login depends only on isLoggedIn at click time.
        View.OnClickListener navigateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReachApplication.getAppComponent().getPreferences().setOnBoardingViewed(true);
                if (ReachApplication.getAppComponent().getNetworkManager().isLoggedIn()) {
                    startActivity(IntentFactory.createMainIntent(BoardingActivity.this));
                } else
                    startActivity(IntentFactory.createLoginIntent(BoardingActivity.this));
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        };

        final ViewPager viewPager = (ViewPager) findViewById(R.id.vpBoarding);
        viewPager.setAdapter(new BoardingPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndicator.setCurrentSelectedItem(position);
                // With seven pages the last index is 6. Selecting page 6 hides the next arrow and
                // shows login; any lower position does the reverse. Both button fields are
                // assigned further down in onCreate, and the listener only reads them when a page
                // is selected later.
                nextButton.setVisibility(position == viewPager.getAdapter().getCount() - 1 ? View.GONE : View.VISIBLE);
                loginButton.setVisibility(position >= viewPager.getAdapter().getCount() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.btnSkip).setOnClickListener(navigateListener);
        loginButton = (Button) findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(navigateListener);
        nextButton = (ImageButton) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current index, for example 3 on the fourth page. Since 3 < 6, the
                // pager moves to 4, and onPageSelected then updates the indicator and buttons.
                int next = viewPager.getCurrentItem();
                if (next < viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(++next);
                } else {
                    nextButton.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void populatePages() {
        pages[0] = new PageData("Find customers nearby", "Find your nearby accounts and prospects on the go.", R.drawable.img_onboarding1);
        pages[1] = new PageData("Optimize your day", "Plan your day ahead and view\nall your visits and events\nin one timeline. ", R.drawable.img_onboarding2);
        pages[2] = new PageData("Increase efficiency", "Spend less time at the office: prepare for the visits on the go\nand check in and out in real time.", R.drawable.img_onboarding3);
        pages[3] = new PageData("Log and complete", "No need to delay completion of visits anymore: instantly log your visit outcome.", R.drawable.img_onboarding4);
        pages[4] = new PageData("360\u00B0 view", "Know all you need about your customer on the go.", R.drawable.img_onboarding5);
        pages[5] = new PageData("Search", "Look up Contoso accounts and prospects before pursuing\na potential customer.", R.drawable.img_onboarding6);
        pages[6] = new PageData("Pipeline in your pocket", "Add new opportunities\nand manage them through\nto their completion.", R.drawable.img_onboarding7);

    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position yet. Each page fragment is therefore built from its PageData when it is first
     * needed.
     */
    private class BoardingPagerAdapter extends FragmentPagerAdapter {

        public BoardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PageData pageData = pages[position];
            return BoardingFragment.newInstance(pageData.getTitle(), pageData.getDescription(), pageData.getBackgroundRes());
        }

        @Override
        public int getCount() {
            return pages.length;
        }
    }

    /**
     * Immutable holder of one page's title, description and drawable id, handed unchanged to
     * BoardingFragment.newInstance.
     */
    private class PageData {
        private final int backgroundRes;
        private final String title;
        private final String description;

        public PageData(String title, String description, int backgroundRes) {
            this.title = title;
            this.description = description;
            this.backgroundRes = backgroundRes;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }
    }
}
