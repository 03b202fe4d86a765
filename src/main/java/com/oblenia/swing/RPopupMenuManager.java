/*
 * Popup menu that answers the InterfaceTBMManager contract with fixed values: every id reads as
 * enabled, selected and visible, and the setters do nothing. It keeps one responder whatever the
 * type, and actionTBMCommand passes command ids to it.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceTBMManager;
import com.oblenia.Interface.InterfaceTBMResponser;

import javax.swing.JPopupMenu;

public class RPopupMenuManager extends JPopupMenu implements InterfaceTBMManager
{

	InterfaceTBMResponser actResponser = null;

	@Override
	public boolean isTBMEnabled(int id)
	{
		return true;
	}

	@Override
	public boolean isTBMSelected(int id)
	{
		return true;
	}

	@Override
	public boolean isTBMVisible(int id)
	{
		return true;
	}

	@Override
	public void setTBMEnable(int id, boolean enable)
	{
	}

	@Override
	public void setTBMEnable(int id, boolean enable, boolean isMonitor)
	{
	}

	@Override
	public void setTBMSelected(int id, boolean select)
	{
	}

	@Override
	public void setTBMText(int id, String str)
	{
	}

	@Override
	public void setTBMVisible(int id, boolean visible)
	{
	}

	@Override
	public void setTBMResponser(int type, InterfaceTBMResponser responser)
	{
		// type is ignored, so each call replaces the earlier responder.
		actResponser = responser;
	}

	@Override
	public void removeTBMResponser(int type)
	{
		actResponser = null;
	}

	@Override
	public boolean actionTBMCommand(int cmdID)
	{
		// false means no responder was set; true means the id was passed on.
		if (actResponser == null)
		{
			return false;
		}
		actResponser.actionPerform(cmdID);
		return true;
	}

}
