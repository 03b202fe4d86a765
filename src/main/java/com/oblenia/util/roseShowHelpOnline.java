/*
 * Opens local HTML help pages in an external viewer. showCurrentHelpPage builds a path to a page
 * under the help folder of the working directory and hands it to showHtmlPage. showHtmlPage
 * launches a platform-specific viewer process and does not wait for it.
 */
package com.oblenia.util;

import java.io.IOException;

public final class roseShowHelpOnline {	

	public static String WEB_HELP_MAIN_PAGE = "help";
	
	public static String HELP_ONLINE_DEFAULT_PAGE = "index.html";
	
	public static void showCurrentHelpPage(String indexPage) {
		String browse;		
		
		String os = System.getProperty("os.name"); // 取得操作系统名称
		String url;
		// A null page, or the literal two-quote string "", falls back to index.html.
		url = ((indexPage == null || indexPage.equals("\"\"")) ? HELP_ONLINE_DEFAULT_PAGE : indexPage);
		
		// Windows is detected only when the OS name starts with "Windows".
		boolean isWindows = (os.indexOf("Windows") == 0);
		if (isWindows) { // windows浏览器命令
			// With page index.html the result is the working directory followed by
			// \help\index.html.
			browse = System.getProperty("user.dir") + "\\" + WEB_HELP_MAIN_PAGE + "\\" + url;
		} else { // 其他浏览器命令 linux	
			browse = System.getProperty("user.dir") + "/" + WEB_HELP_MAIN_PAGE + "/" + url;
		}
		showHtmlPage(browse);		
	}
	
	public static void showHtmlPage(String url) {
		String os = System.getProperty("os.name"); // 取得操作系统名称
		boolean isWindows = (os.indexOf("Windows") == 0);
		if (isWindows) { // windows浏览器命令
			// On Windows, rundll32 with url.dll's FileProtocolHandler opens the path with its
			// associated program.
			String[] browse = { "rundll32", "url.dll,FileProtocolHandler", url };
			try {
				Runtime.getRuntime().exec(browse);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else { // 其他浏览器命令 linux	
	        try {
	        	// Each next viewer is tried only if starting the previous one throws IOException,
	        	// for example when it is not installed; a viewer that starts but fails later is
	        	// not replaced.
	        	Runtime.getRuntime().exec(new String[] { "htmlview", url });
	        } catch (IOException e) {
	        	try {
	        		Runtime.getRuntime().exec(new String[] { "firefox", url });
	        	} catch (IOException e1) {
	        		try {
	        			Runtime.getRuntime().exec(new String[] { "konqueror", url });
	        		} catch (IOException e2) {
	        			e2.printStackTrace();
	        		}
	        	}
	        }
		}
		
	}
}
