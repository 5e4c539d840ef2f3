/*
 * Shows the ad view whenever an ad or refreshed ad arrives, then starts a thread that sleeps
 * showTime seconds and sends HIDE to a handler, which changes the view. Each hide runnable takes a
 * serial number, and only the latest one sends its message, so a new ad restarts the countdown.
 */
package com.nortator.engine.ad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;

/**
 * CatAdListener shows the ad when one is received and hides it again
 * after the configured display time.
 */
public class CatAdListener extends SimpleAdListener {
	// Handler 消息类型
	public static final int SHOW = 0;
	public static final int HIDE = 1;
	
	// 广告显示时间（秒）
	private int showTime;
	
	private AdView ad;

	// 最近一次显示的序号，只有它的计时才隐藏广告
	private volatile int shown;
	
	/**
	 * Bound to the looper of the thread that constructs the listener, so view changes run on that
	 * thread.
	 */
	Handler adHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case SHOW:
				ad.setClickable(true);
				ad.setVisibility(View.VISIBLE);
				break;
				
			case HIDE:
				ad.setClickable(false);
				ad.setVisibility(View.GONE);
				break;

			}
			super.handleMessage(msg);
		}
	};
	

	public CatAdListener(AdView bannerAd, int sec) {
		super();
		ad = bannerAd;
		showTime = sec;
	}
	@Override
	public void onFailedToReceiveAd(AdView adView) {
		Log.d("Lunar", "onFailedToReceiveAd");
	}

	@Override
	public void onFailedToReceiveRefreshedAd(AdView adView) {
		Log.d("Lunar", "onFailedToReceiveRefreshedAd");
	}

	@Override
	public void onReceiveAd(AdView adView) {
		Log.d("Lunar", "onReceiveAd");
		adView.setClickable(true);
		adView.setVisibility(View.VISIBLE);
		new Thread(new HideThread()).start();
	}

	@Override
	public void onReceiveRefreshedAd(AdView adview) {
		Log.d("Lunar", "onReceiveRefreshedAd");
		adview.setClickable(true);
		adview.setVisibility(View.VISIBLE);
		new Thread(new HideThread()).start();
	}
	
	// 让广告显示一段时间后再消失的线程
	class HideThread implements Runnable {
		/**
		 * Taken when the runnable is built. A later ad increments shown, so this runnable's HIDE
		 * is dropped.
		 */
		private final int id = ++shown;

		@Override
		public void run() {
			try {
				// Seconds to milliseconds, e.g. showTime 10 sleeps 10000 ms. An interrupt ends the
				// wait early and the ad still hides.
				Thread.sleep(showTime * 1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			Message message = new Message();
			message.what = HIDE;
			if (id == shown)
				adHandler.sendMessage(message);
		}
		
	}
}
