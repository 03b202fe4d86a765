/*
 * Loads image icons from the classpath and reports which operating system the program runs on. The
 * OS name is read once into a static field when the class initializes. The three checks each test
 * whether that name contains a given word anywhere.
 */
package com.oblenia.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class RSwingUtilities {
	
	private static String OS_WINDOWS = "Windows";
	
	private static String OS_SOLARIS = "Solaris";
	
	private static String OS_LINUX = "Linux";
	
	/**
	 * osName is still null while getOSName runs here, so the system property is read and cached;
	 * later calls return the cached value.
	 */
	private static String osName = getOSName();
	
	
	public static ImageIcon loadImageIcon(String name) {
		ImageIcon icon = null;
		URL iconUrl = null;
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();			
			// The thread's context loader is tried first; this class's own loader is the fallback
			// when that finds nothing.
			iconUrl = loader.getResource(name);
			if (iconUrl == null) {
				loader = RSwingUtilities.class.getClassLoader();
				iconUrl = loader.getResource(name);
			}
			icon = new ImageIcon(iconUrl);
		} catch(Exception e) {
			// Any exception while looking up or building the icon is printed, and the method
			// returns null.
			System.out.println("Get Icon <" + name + "> Faild!");
			e.printStackTrace();
			return icon;
		}
		return icon;
	}
	
	public static String getOSName() {
		if ((osName == null) || (osName.equals(""))) {
			try {
				return System.getProperty("os.name");
			} catch(Exception e) {
				return "";
			}
		}
		
		return osName;
	}
	
	public static boolean isWindowsOS() {
		return (osName.indexOf(OS_WINDOWS) >= 0);
	}
	
	public static boolean isSolarisOS() {
		return (osName.indexOf(OS_SOLARIS) >= 0);
	}
	
	public static boolean isLinuxOS() {
		return (osName.indexOf(OS_LINUX) >= 0);
	}
	
}
