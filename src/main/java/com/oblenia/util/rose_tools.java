/*
 * Static helpers: a sleep that keeps the thread's interrupt status, a check for the GTK look and
 * feel by its ID, and conversion between 16-byte IPv6 addresses and their colon-separated hex
 * text.
 */
package com.oblenia.util;

import javax.swing.UIManager;

public class rose_tools {
	
	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch(InterruptedException e) {
			// Sets the interrupt flag again, which Thread.sleep cleared when it threw, so callers
			// can still see the interrupt.
			Thread.currentThread().interrupt();
		}
	}
	
	public static boolean isGTKStyle() {
		return "GTK".equals(UIManager.getLookAndFeel().getID());
	}
	
	/** 16 bytes to the IPv6 text: eight hex groups split by ':' */
	public static String ip62str(byte[] ip) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 16; i += 2) {
			if (i > 0)
				sb.append(':');
			// Each group joins two bytes, high byte first, and is printed without leading zeros,
			// so 0x00 and 0x1f give 1f; runs of zero groups are not shortened to ::.
			sb.append(Integer.toHexString(((ip[i] & 0xff) << 8) | (ip[i + 1] & 0xff)));
		}
		return sb.toString();
	}
	
	/** IPv6 text to 16 bytes; 0 when valid, -1 when not ("::" may stand once for zero groups) */
	public static int str2ip6(String str, byte[] ip) {
		if (str == null)
			return -1;
		int gap = str.indexOf("::");
		if (gap != str.lastIndexOf("::") || str.indexOf(":::") >= 0)
			return -1;
		String[] head = splitGroups(gap < 0 ? str : str.substring(0, gap));
		String[] tail = gap < 0 ? new String[0] : splitGroups(str.substring(gap + 2));
		if (head == null || tail == null)
			return -1;
		int count = head.length + tail.length;
		// Without :: exactly eight groups are needed; with it at most seven, since :: stands for
		// at least one zero group. For 1::2, groups 0 and 7 are filled and the six between stay
		// zero.
		if (gap < 0 ? count != 8 : count > 7)
			return -1;
		int[] groups = new int[8];
		for (int i = 0; i < head.length; i++)
			groups[i] = parseGroup(head[i]);
		for (int i = 0; i < tail.length; i++)
			groups[8 - tail.length + i] = parseGroup(tail[i]);
		for (int i = 0; i < 8; i++) {
			if (groups[i] < 0)
				return -1;
		}
		for (int i = 0; i < 8; i++) {
			ip[i * 2] = (byte)(groups[i] >> 8);
			ip[i * 2 + 1] = (byte)groups[i];
		}
		return 0;
	}
	
	private static String[] splitGroups(String s) {
		if (s.length() == 0)
			return new String[0];
		// A single colon at either end leaves an empty group, so it is refused.
		if (s.startsWith(":") || s.endsWith(":"))
			return null;
		return s.split(":");
	}
	
	private static int parseGroup(String g) {
		if (g.length() < 1 || g.length() > 4)
			return -1;
		for (int i = 0; i < g.length(); i++) {
			if (Character.digit(g.charAt(i), 16) < 0)
				return -1;
		}
		return Integer.parseInt(g, 16);
	}
}
