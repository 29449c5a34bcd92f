/*
 * Warns the user when the app stays in the background. Each pause schedules a check two seconds
 * later on one shared timer, and a resume within that window disarms the most recently scheduled
 * check. A check that fires while still armed shows a message on the UI thread and removes itself
 * from the pending list.
 */
package com.dorvolin.sdk.layout;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ForegroundMonitor {
	private static ForegroundMonitor instance = null;
	private Timer timer = null;
	private List<BackgroundCheckTask> pendingTasks = null;
	
	private ForegroundMonitor(){
		pendingTasks = new ArrayList<BackgroundCheckTask>();
		timer = new Timer();
	}
	
	public static ForegroundMonitor getInstance(){
		if(instance == null){
			instance = new ForegroundMonitor();
		}
		
		return instance;
	}
	
	public void onPause(Activity activity){
		BackgroundCheckTask checkTask = new BackgroundCheckTask(activity);
		pendingTasks.add(checkTask);
		timer.schedule(checkTask, 2000);
	}
	
	public void onResume(){
		if(pendingTasks.size() > 0){
			// Only the newest task is disarmed and it is not cancelled, so the timer still runs
			// it, but the cleared flag suppresses the message.
			pendingTasks.get(pendingTasks.size() - 1).setActive(false);
			pendingTasks.remove(pendingTasks.size() - 1);
		}
	}
	
	class BackgroundCheckTask extends TimerTask{
		private Activity activity;
		private boolean active = true;
		
		public BackgroundCheckTask(Activity activity){
			this.activity = activity;
		}
		
		public void setActive(boolean active){
			this.active = active;
		}

		@Override
		public void run() {
			activity.runOnUiThread(new Runnable() {					
				@Override
				public void run() {
					if(active){
						MessageUtil.showMessage(activity, "程序切换至后台运行，请注意观察运行环境是否安全！");
						pendingTasks.remove(BackgroundCheckTask.this);
					}
				}
			});
		}
	}

}
