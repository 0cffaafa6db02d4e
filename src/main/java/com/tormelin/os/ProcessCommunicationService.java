/*
 * Receives messages from other processes through a Messenger that wraps a SoftHandler; a message
 * whose what equals MSG_P1 makes the shared SettingContent reload. The static messenger is created
 * in onCreate, which Android runs before onBind.
 */
package com.tormelin.os;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tormelin.setting.SettingContent;

public class ProcessCommunicationService extends Service
{
	public SoftHandler handler;

	public static final int MSG_P1 = 1;
	public static Messenger messenger=null;	
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return messenger.getBinder() ;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		handler = new SoftHandler();
		
		// Clients bind to this service and get this messenger's binder from onBind.
		messenger = new Messenger(handler);			
	}
	
	public static class SoftHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case MSG_P1:
					SettingContent.getInstance().reload();
					break;
			}
		}		
	}	
}
