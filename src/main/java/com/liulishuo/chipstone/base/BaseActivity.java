/*
 * Base for the app's screens: it reports each activity to analytics on resume and pause, keeps the
 * app-wide foreground flag, and owns two kinds of pending work. Network requests go through
 * addRequest, tagged with the class name, and are cancelled in onStop; subscriptions go into a
 * CancelableSet and are cancelled in onDestroy. Subclasses also get a one-time onFirstCreated hook
 * on first window focus, lazy avatar loading, toast helpers and a result code of 1 that closes a
 * whole stack of screens.
 */
package com.liulishuo.chipstone.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.service.SyncUserAudioService;
import com.liulishuo.project.util.NetWorkHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import app.core.AnalyticsHelper;
import app.core.ApiUrls;
import core.AvatarLoader;
import app.core.ProgressUploadListener;
import app.core.CancelableSet;
import core.ProgressErrorAction;
import app.core.ProgressPreferences;
import core.ProgressRequest;
import core.RequestManager;
import app.core.Subscription;
import app.core.UnitLoadErrorAction;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {

    /**
     * Points at this same activity once onCreate has run, and is null before that.
     */
    public BaseActivity activity;
    private AvatarLoader avatarLoader;
    private CancelableSet disposables = new CancelableSet();
    /**
     * Not final, so subclasses can replace the log tag; it starts as "BaseActivity".
     */
    protected String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelAll();

        // When moving between screens the old one pauses, the new one resumes and then the old one
        // stops, so the flag is true here and no sync starts; it is false only when no app screen
        // resumed after the pause.
        if (!MyApplication.isAppInForeground()) {
            SyncUserAudioService.startSync();
        }
    }

    private boolean firstFocus = true;

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus) {
            // Cleared before the hook runs, so a hook that throws is not retried on a later focus
            // change.
            firstFocus = false;
            try {
                onFirstCreated();
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "onFirstCreated.OutOfMemoryError");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty here; it is called once, on the first focus change after creation, for subclasses to
     * override.
     */
    public void onFirstCreated() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().onResume(this);
        MobclickAgent.onResume(this);
        MyApplication.setForeground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().onPause(this);
        MobclickAgent.onPause(this);
        MyApplication.setBackground();
    }

    public void addRequest(Request request) {
        // With no network the request is dropped without being queued and without any error
        // callback.
        if (!isNetworkUnavailable()) {
            RequestManager.add(request, getClass().getName());
        }
    }

    protected boolean isNetworkUnavailable() {
        return NetWorkHelper.getNetWorkType(this) == NetWorkHelper.NetWorkType.NET_INVALID;
    }

    /**
     * Matches only requests that addRequest queued from this class, since both use the class name
     * as the tag.
     */
    protected void cancelAll() {
        RequestManager.cancelAll(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.cancelAll();
    }

    public void addSubscription(Subscription subscription) {
        disposables.add(subscription);
    }

    /**
     * Built on the first call with the default avatar drawable and reused after that.
     */
    public final AvatarLoader getAvatarLoader() {
        if (avatarLoader == null) {
            ArrayList<Drawable> avatarList = Lists.newArrayList(getResources().getDrawable(R.drawable.default_avatar));
            avatarLoader = new AvatarLoader(this, avatarList);
        }
        return avatarLoader;
    }

    public void showToastRes(int resId, int duration) {
        showToastWithDuration(getResources().getString(resId), duration);
    }

    public void showToast(String message) {
        showToastWithDuration(message, Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(String message, int duration) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, duration).show();
        }
    }

    public void startForResult(Intent intent) {
        startActivityForResult(intent, 0);
    }

    /**
     * Example: A starts B with startForResult and B starts C; when C calls this, B receives 1 and
     * finishes with 1, and then A does the same.
     */
    public void finishWithResult() {
        setResult(1);
        finish();
    }

    // A result code of 1 from a child activity closes this one as well, passing the result up the chain.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    public void uploadProgress() {
        Map param = Maps.newHashMap();
        // Both progress values are sent as strings under the keys unit and lesson.
        param.put("unit", String.valueOf(ProgressPreferences.getInstance().getUnitProgress()));
        param.put("lesson", String.valueOf(ProgressPreferences.getInstance().getLessonProgress()));
        ProgressRequest progressRequest = new ProgressRequest(ApiUrls.progressUrl(), param, new ProgressUploadListener(this),
                new UnitLoadErrorAction(this), new ProgressErrorAction(this));

        // Going through addRequest means no upload is attempted while offline, and a pending
        // upload is cancelled when this activity stops.
        addRequest(progressRequest);
    }
}
