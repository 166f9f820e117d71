/*
 * Displays the signed-in user's nickname, login id and app version, with the back and sign-out
 * buttons wired to outside listeners. launch starts it through startForResult, and each call to
 * finish, whichever button causes it, is tracked as a back click.
 */
package com.liulishuo.chipstone.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;
import com.liulishuo.chipstone.model.User;

import app.core.EventTracker;
import app.core.InfoBackListener;
import app.core.LogoutClickListener;
import app.core.UserLimits;
import app.core.UserPreferences;

public class InfoActivity extends BaseActivity {

	// Accessor for the listeners outside this class
	public static BaseActivity getActivity(InfoActivity infoActivity) {
		return infoActivity.activity;
	}

	public static void launch(BaseActivity activity) {
		Intent intent = new Intent(activity, InfoActivity.class);
		activity.startForResult(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);
		TextView userNameText = (TextView) findViewById(R.id.user_name_text);
		// Expects a stored user, since its fields are read with no null check.
		User user = UserPreferences.getInstance().getUser();
		userNameText.setText(user.getNickname());
		TextView userIdText = (TextView) findViewById(R.id.user_id_text);
		userIdText.setText(getString(R.string.infoActivity_user_id) + user.getLogin());
		TextView versionText = (TextView) findViewById(R.id.version_text);
		// The version resource is a format string whose placeholder is filled with the app
		// version.
		versionText.setText(String.format(getString(R.string.infoActivity_version), UserLimits.getAppVersion()));
		findViewById(R.id.back_btn).setOnClickListener(new InfoBackListener(this));
		findViewById(R.id.sign_out_btn).setOnClickListener(new LogoutClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so the event is recorded on every close that goes through
		// finish, whichever path called it.
		EventTracker.getInstance().trackEventWithPair(activity, "click_back_in_info", "category", "map");
	}
}
