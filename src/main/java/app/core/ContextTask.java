package app.core;

import android.content.Context;

import java.util.Map;

/**
 * Captures the arguments of one recordEvent call so it can run later, for example on a handler
 * thread.
 */
class ContextTask implements Runnable{
	private final Context context;
	private final String key;
	private final  Map  params;
	private final boolean hasEvent;
	private final boolean hasTime;
	
	ContextTask(Context context,String key,Map params,boolean hasEvent,boolean hasTime){
		this.context = context;
		this.key = key;		
		this.params=params;
		this.hasEvent=hasEvent;
		this.hasTime=hasTime;
	}
	
	@Override
    public void run() { 	
    	UmsAgent.recordEvent(context, key, params, hasEvent, hasTime);
    }
	
}
