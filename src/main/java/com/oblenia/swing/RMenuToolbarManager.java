package com.oblenia.swing;

import com.oblenia.Interface.InterfaceTBMManager;
import com.oblenia.Interface.InterfaceTBMResponser;

import java.util.Vector;

/**
 * Single background thread that drains a queue of responser events and applies them to the manager
 * given to startRun. Responser callbacks therefore run on this thread, not on the event dispatch
 * thread.
 */
public class RMenuToolbarManager extends Thread{
	/**
	 * Class used to hold background data.
	 */
	protected static class TBMData{
		public int eventType;
		public int objType;
		public InterfaceTBMResponser responser;
	}
	
	private static final int EVENT_TYPE_RESPONSER_REMOVED = 0;
	private static final int EVENT_TYPE_RESPONSER_ADDED = 1;
	private static final int EVENT_TYPE_ADJUST_STATE = 2;
	/**
	 * run() keeps looping only while instance is that thread, so a thread left over from before
	 * stopRun exits at its next check.
	 */
	private static volatile RMenuToolbarManager instance = null;
	private static InterfaceTBMManager mtbmanager = null;
	private static volatile boolean runing  = true;
	/**
	 * Static and never cleared. Events queued while no thread runs, or left behind by stopRun, are
	 * processed by the next started thread.
	 */
	private static Vector<TBMData> list  = new Vector<TBMData>(5,2);
	private static Object lock  = new Object();
	
	
	/**
	 * Method start a Thread.
	 * @param manager InterfaceTBMManager
	 */
	public static synchronized void startRun(InterfaceTBMManager manager){
		// Later calls are ignored while a thread is running, including the manager they pass.
		if(instance==null){
			runing = true;
			mtbmanager = manager;
			instance = new RMenuToolbarManager();
			instance.start();
		}
	}
	
	
	/**	 
	 * Method stop a Thread.
	 */
	public static synchronized void stopRun(){
		RMenuToolbarManager.runing  = false;
		synchronized(lock){
			// Wakes a waiting thread so it sees runing as false and exits. mtbmanager is kept.
			lock.notify();
		}
		instance = null;
	}
	
	
	/**
	 * Method notify adjust states. 
	 * @param objType int
	 * @param responser InterfaceTBMResponser
	 */
	public static void notifyAdjustTBM(int objType,InterfaceTBMResponser responser){
		TBMData data = new TBMData();
		data.objType = objType;
		data.eventType = RMenuToolbarManager.EVENT_TYPE_ADJUST_STATE;
		data.responser = responser;
		synchronized(lock){
			list.add(data);
			lock.notify();
		}		
	}
	
	
	/**	 
	 * Method notify a Responser be removed.
	 * @param objType int
	 */
	public static void notifyTBMResponserRemoved(int objType){
		TBMData data = new TBMData();
		data.objType = objType;
		data.eventType = RMenuToolbarManager.EVENT_TYPE_RESPONSER_REMOVED;
		data.responser = null;
		synchronized(lock){
			list.add(data);
			lock.notify();
		}
	}
	
	
	/**	 
	 * Method notify a Responser be added.
	 * @param objType int
	 * @param responser InterfaceTBMResponser
	 */
	public static void notifyTBMResponserSeted(int objType,InterfaceTBMResponser responser){
		TBMData data = new TBMData();
		data.objType = objType;
		data.eventType = RMenuToolbarManager.EVENT_TYPE_RESPONSER_ADDED;
		data.responser = responser;
		synchronized(lock){
			list.add(data);
			lock.notify();
		}
	}
	
	
	/**
	 * Method is TBM enabled.
	 * @param id int
	 * @return boolean
	 */
	public static boolean isTBMEnabled(int id){
		// Returns false when startRun has not supplied a manager.
		return mtbmanager!=null?mtbmanager.isTBMEnabled(id):false;
	}
	
	
	/**
	 * Method is TBM selected.
	 * @param id int
	 * @return boolean
	 */
	public static boolean isTBMSelected(int id){
		return mtbmanager!=null?mtbmanager.isTBMSelected(id):false;
	}
	
	
	/**
	 * Method is TBM visible.
	 * @param id int
	 * @return boolean
	 */
	public static boolean isTBMVisible(int id){
		return mtbmanager!=null?mtbmanager.isTBMVisible(id):false;
	}
	
	
	/**
	 * Method set TBM enable.
	 * @param id int
	 * @param enable boolean
	 */
	public static void setTBMEnable(int id,boolean enable){
		if(mtbmanager!=null)mtbmanager.setTBMEnable(id,enable);
	}
	
	
	/**
	 * Method set TBM enable.
	 * @param id int
	 * @param enable boolean
	 * @param isMonitor boolean
	 */
	public static void setTBMEnable(int id,boolean enable,boolean isMonitor){
		if(mtbmanager!=null)mtbmanager.setTBMEnable(id,enable,isMonitor);
	}
	
	
	/**
	 * Method set TBM selected. 
	 * @param id int
	 * @param select boolean
	 */
	public static void setTBMSelected(int id,boolean select){
		if(mtbmanager!=null)mtbmanager.setTBMSelected(id,select);
	}
	
	
	/**
	 * Method set TBM text.
	 * @param id int
	 * @param str String
	 */
	public static void setTBMText(int id,String str){
		if(mtbmanager!=null)mtbmanager.setTBMText(id,str);
	}

	
	/**
	 * Method set TBM visible.
	 * @param id int
	 * @param visible boolean
	 */
	public static void setTBMVisible(int id,boolean visible){
		if(mtbmanager!=null)mtbmanager.setTBMVisible(id,visible);
	}
	
	
	/**
	 * Processes queued events until the thread is stopped.
	 */
	public void run(){
		while(RMenuToolbarManager.runing && instance == this){
			try {
				synchronized (lock) {
					// Emptiness is re-checked under the same lock that producers add under, so a
					// notify sent before the wait is not lost.
					if(list.isEmpty() && RMenuToolbarManager.runing && instance == this)lock.wait();
				}
				// Drained outside the lock so callers queuing events are not blocked while
				// responsers run.
				while(!list.isEmpty()){
					TBMData data = list.remove(0);
					if(data!=null){
						InterfaceTBMResponser responser = data.responser;
						if(data.eventType==RMenuToolbarManager.EVENT_TYPE_RESPONSER_REMOVED){
							mtbmanager.removeTBMResponser(data.objType);
						}else if(data.eventType==RMenuToolbarManager.EVENT_TYPE_RESPONSER_ADDED){
							mtbmanager.setTBMResponser(data.objType,responser);
							// A newly set responser is always adjusted at once. ADJUST_STATE
							// events adjust only when mayAdjustTBMState agrees.
							responser.adjustTBMState();
						}else if(data.eventType==RMenuToolbarManager.EVENT_TYPE_ADJUST_STATE){
							if(responser.mayAdjustTBMState()){
								responser.adjustTBMState();
							}
						}
					}
				}
			} catch (Exception e) {
				// An exception abandons only the rest of this pass. Remaining events stay queued
				// and the loop continues.
				e.printStackTrace();
			}
		}
	}	
}
