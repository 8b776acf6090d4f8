/*
 * Counts down whole seconds on a Handler. start posts a runnable that reports each remaining
 * second to doClock and reposts itself every 1000 ms until the count drops below zero, then calls
 * doFinish.
 */
package com.lorlelin.jihuibao.widget;

import android.os.Handler;

public class SixtyTimeClock {

	private int totalCount;//总时间
	/**
	 * The Handler is bound to the Looper of the thread that builds the clock, so callbacks run on
	 * that thread.
	 */
	private Handler handler=new Handler();
	private Runnable runnable;
    private ISixClocl iSixClocl;
	private int reminder=-1;//不显示。
	public SixtyTimeClock(int totlaCount,ISixClocl iSixClocl) {
		this.totalCount=totlaCount;
		this.iSixClocl=iSixClocl;
		runnable=new Runnable() {
			@Override
			public void run() {
			    --reminder;
				if(reminder<0){
			         stop();
				        iSixClocl.doFinish();
				}else{
					iSixClocl.doClock(reminder);
                  //重复执行
					   handler.postDelayed(runnable, 1000);
				}
			}
		};
	}
	
	/**
	 * 开始倒数
	 */
	public void start(){
		// Starting at totalCount+1 lets the immediate first run decrement to totalCount. With 3,
		// doClock receives 3, 2, 1, 0 at 0 to 3 s, and doFinish runs at 4 s.
		reminder=totalCount;
		reminder++;
		handler.postDelayed(runnable, 0);
	}
	
	
	/**
	 * 停止
	 */
	public void stop(){
		handler.removeCallbacks(runnable);
	}
	
	public interface ISixClocl{
		/**
		 * 进行倒数
		 * @param i 剩余秒数
		 */
		public void doClock(int i);
		/**完成*/
		public void doFinish();
	}
	
}
