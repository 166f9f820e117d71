/*
 * Shows the preferences screen: the switch starts from the stored auto-stop value and hands later
 * toggles to SwitchCheckListener, while the back button goes to PreferenceFinishClickListener.
 */
package com.liulishuo.chipstone.acitvity;

import android.os.Bundle;
import android.widget.Switch;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;

import app.core.PreferenceFinishClickListener;
import app.core.OtherPreferences;
import app.core.SwitchCheckListener;

public class AppPreferenceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);
		Switch autoSwitch = (Switch) findViewById(R.id.auto_stop_switch);
		// Set before the listener is attached, so loading the stored value does not fire it.
		autoSwitch.setChecked(OtherPreferences.getInstance().isAutoStop());
		autoSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, autoSwitch));
		findViewById(R.id.back_btn).setOnClickListener(new PreferenceFinishClickListener(this));
	}
}
