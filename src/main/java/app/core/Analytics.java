/*
 * Gives static entry points for usage tracking, all routed through UmsAgent. The resume, pause and
 * page calls first check UmsAgent.stopped; if it is not set, they post a task to the agent's
 * handler instead of doing the work on the caller's thread. The user-identity calls update the
 * agent's user id and send an event that carries an "old_user_id" entry. The custom event and
 * action calls store their name under the "action" key and send the map with their own fixed event
 * code.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

	public static void onResume(Context context) {
		// Once the agent is stopped, nothing is queued, so no task is created.
		if (UmsAgent.stopped) {
			return;
		}
		// The context is held by the task until the handler runs it.
		UmsAgent.getInstance().getHandler().post(new ResumeTask(context));
	}

	public static void onTrackPage(Context context, String name) {
		if (UmsAgent.stopped) {
			return;
		}
		UmsAgent.getInstance().getHandler().post(new TrackPageTask(context, name));
	}

	public static void onPause(Context context) {
		if (UmsAgent.stopped) {
			return;
		}
		UmsAgent.getInstance().getHandler().post(new PauseTask(context));
	}

	public static void onTrackPageExit(Context context, String name) {
		if (UmsAgent.stopped) {
			return;
		}
		UmsAgent.getInstance().getHandler().post(new TrackPageExitTask(context, name));
	}

	/**
	 * 设置新的用户ID并发送新用户事件
	 */

	public static void onNewUser(Context context, String notEmptyUserId) {
		if (UmsAgent.stopped) {
			return;
		}
		// A null or empty id returns before the user id is changed or any event is sent.
		if (notEmptyUserId == null || TextUtils.isEmpty(notEmptyUserId)) {
			return;
		}
		DeviceInfo.log("UMS.UmsEvent", "onNewUser");
		UmsAgent.getInstance().setUserId(notEmptyUserId);
		Map<String, String> map = new HashMap<String, String>();
		// This value comes from the config's temp id, not from the id just set on the line above.
		map.put("old_user_id", UmsAgent.getInstance().getConfig()
				.getConfig().getTempId());
		UmsAgent.sendEvent(context, "1", map);
	}

	/**
	 * 设置用户ID并发送用户登录事件
	 */
	public static void onUserLogin(Context context, String notEmptyUserId) {

		if (UmsAgent.stopped) {
			return;
		}
		if (notEmptyUserId == null || TextUtils.isEmpty(notEmptyUserId)) {
			return;
		}
		DeviceInfo.log("UMS.UmsEvent", "onUserLogin");
		UmsAgent.getInstance().setUserId(notEmptyUserId);
		Map<String, String> map = new HashMap<String, String>();
		map.put("old_user_id", UmsAgent.getInstance().getConfig()
				.getConfig().getTempId());
		UmsAgent.sendEvent(context, "2", map);
	}

	/**
	 * 发送登出事件，然后重新生成用户ID
	 */
	public static void onUserLogout(Context context) {
		DeviceInfo.log("UMS.UmsEvent", "onUserLogout");
		Map<String, String> map = new HashMap<String, String>();
		// The current user id is read before the reset below, so the event carries the id that is
		// logging out.
		map.put("old_user_id", UmsAgent.getInstance().getUserId());
		UmsAgent.postEvent(context, "3", map, true, true);
		// The new user id is set only after the logout event has been posted.
		UmsAgent.getInstance().setUserId(
				UmsAgent.getInstance().getConfig().getConfig()
						.getOrCreateTempId(true));
	}

	/**
	 * 发送带有一个属性的事件
	 * 
	 * @param context
	 *            _Context
	 * @param eventId
	 *            _String 您定义的事件
	 * @param attributes
	 *            _String 事件属性
	 * @param values
	 *            _String 事件对应的数据
	 */
	public static void onEvent(Context context, String eventId,
			String attributes, String values) {

		Map<String, String> map = new HashMap<String, String>();
		// The map holds exactly one entry; HashMap also accepts a null key or value here.
		map.put(attributes, values);
		onEventWithMap(context, eventId, map);
	}

	/**
	 * 发送事件名和对应Map型的数据
	 * 
	 * @param context
	 *            Context
	 * @param eventId
	 *            String 您定义的事件
	 * @param key_value
	 *            Map<String,String> 事件属性和数据
	 */
	public static void onEventWithMap(Context context, String eventId,
			Map<String, String> key_value) {
		if (key_value == null) {
			return;
		}
		// This writes into the caller's own map, so the caller sees the added entry and any
		// existing "action" value is replaced.
		key_value.put("action", eventId);
		UmsAgent.sendEvent(context, "5", key_value);
	}

	/**
	 * 发送不带附加数据的动作事件
	 * 
	 * @param context
	 *            Context
	 * @param actionName
	 *            String 您定义的事件
	 */
	public static void onAction(Context context, String actionName) {
		// A fresh mutable map is passed because the method below puts the "action" entry into it.
		onActionWithMap(context, actionName, new HashMap<String, String>());
	}

	/**
	 * 发送动作事件及其附加数据，动作名为空时不发送
	 */
	public static void onActionWithMap(Context context, String actionName,
			Map<String, String> action_extra) {
		// A null map or an empty or null action name drops the call silently.
		if (action_extra == null || actionName == null
				|| TextUtils.isEmpty(actionName)) {
			return;
		}
		action_extra.put("action", actionName);
		UmsAgent.sendEvent(context, "8", action_extra);
	}

}
