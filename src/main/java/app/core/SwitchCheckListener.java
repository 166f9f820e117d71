/*
 * Saves the auto-stop preference whenever the switch is toggled and sets the stored switch to the
 * same checked state.
 */
package app.core;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.liulishuo.chipstone.acitvity.AppPreferenceActivity;

public class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener{

final AppPreferenceActivity activity;
final Switch switchView;
	
	public SwitchCheckListener(AppPreferenceActivity activity,Switch switchView){
		super();
		this.activity = activity;
		this.switchView = switchView;
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		OtherPreferences.getInstance().setAutoStop(isChecked);
		switchView.setChecked(isChecked);		
	}

}
