/*
 * Captures event arguments and, when run, forwards them unchanged to UmsAgent.recordEvent, so the
 * recording happens on whichever thread executes the task.
 */
package app.core;

import android.content.Context;

import java.util.Map;

class ContextTask implements Runnable{
	private final Context context;
	private final String eventId;
	private final  Map  params;
	private final boolean isForce;
	private final boolean isAutoEnd;
	
	ContextTask(Context context,String eventId,Map params,boolean isForce,boolean isAutoEnd){
		this.context = context;
		this.eventId = eventId;		
		this.params=params;
		this.isForce=isForce;
		this.isAutoEnd=isAutoEnd;
	}
	
	@Override
    public void run() { 	
    	UmsAgent.recordEvent(context, eventId, params, isForce, isAutoEnd);
    }
	
}
