/*
 * Shows the splash layout, ignores the back key and, one second after creation, runs
 * SplashDelayAction on this activity through a lifecycle-bound subscription registered with
 * addSubscription.
 */
package com.liulishuo.chipstone.acitvity;

import android.os.Bundle;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import app.core.LifecycleTransformers;
import core.Source;
import core.SplashDelayAction;

public class SplashActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        addSubscription(LifecycleTransformers.bindToActivity(this, Source.create().delay(1000L, TimeUnit.MILLISECONDS)).subscribe(new SplashDelayAction(this)));
    }
}
