/*
 * Shows a three-page intro pager above the login button. Page changes go to TabPageChangeListener
 * along with the indicator, the intro text view and the intro_text strings. The login button goes
 * to SignInClickListener, and activity results are forwarded to OAuthManager. reportLogin, which
 * listeners reach through reportLoginOf, records the login for the stored user.
 */
package com.liulishuo.chipstone.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;
import com.liulishuo.chipstone.model.User;

import app.core.AnalyticsHelper;
import app.core.EventTracker;
import app.core.OAuthManager;
import app.core.SignInClickListener;
import app.core.TabPageChangeListener;
import app.core.UserPreferences;

public class MainActivity extends BaseActivity {

	// Accessors for the listeners outside this class
	public static BaseActivity getActivity(MainActivity mainActivity) {
		return mainActivity.activity;
	}

	public static void reportLoginOf(MainActivity mainActivity) {
		mainActivity.reportLogin();
	}

	public static BaseActivity getHostActivity(MainActivity mainActivity) {
		return mainActivity.activity;
	}

	public static BaseActivity getBaseActivity(MainActivity mainActivity) {
		return mainActivity.activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		ViewGroup indicator = (ViewGroup) findViewById(R.id.intro_indicator);
		String[] introTexts = getResources().getStringArray(R.array.intro_text);
		TextView introText = (TextView) findViewById(R.id.intro_text);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this, indicator, introText, introTexts));
		viewPager.setAdapter(new IntroPagerAdapter());
		findViewById(R.id.login_btn).setOnClickListener(new SignInClickListener(this));
	}

	/**
	 * Reads the stored user. Analytics are initialised only for new users, while both login events
	 * are tracked for every user.
	 */
	private void reportLogin() {
		User user = UserPreferences.getInstance().getUser();
		if (user.isNewUser()) {
			AnalyticsHelper.getInstance().init(activity, user.getEngzoId());
		}
		EventTracker.getInstance().trackUserLogin(activity, user.getEngzoId());
		EventTracker.getInstance().trackLoginWithAccountId(activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to OAuthManager, whatever the request code.
		OAuthManager.getInstance().handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each page is a bare ImageView, and that view is itself the key returned by instantiateItem,
	 * which is why isViewFromObject compares by identity.
	 */
	class IntroPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Must match the cases in instantiateItem; any other position would get an ImageView
			// with no image.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			container.addView(imageView);
			switch(position) {
				case 0:
					imageView.setImageResource(R.drawable.intro_1);
					break;
				case 1:
					imageView.setImageResource(R.drawable.intro_2);
					break;
				case 2:
					imageView.setImageResource(R.drawable.intro_3);
					break;
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added, so the container holds only the pages
			// the pager keeps.
			container.removeView((View) object);
		}
	}
}
