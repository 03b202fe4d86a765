/*
 * Text field for IPv6 addresses. Text is converted to and from a 16-byte array by
 * rose_tools.str2ip6 and ip62str, and a nonzero return from str2ip6 counts as invalid.
 */
package com.oblenia.swing;

import com.oblenia.util.rose_tools;

import javax.swing.JTextField;

public class IPv6Editor extends JTextField
{
    private static final long serialVersionUID = 1L;

    public void setIPAddress(byte[] ip)
    {
        this.setText(rose_tools.ip62str(ip));
    }


    /**
     * Parses into a throwaway buffer only to get the status code.
     */
    public boolean isValidIPAddress()
    {
        String ipAddr = this.getText();
        if (rose_tools.str2ip6(ipAddr, new byte[16]) != 0)
        {
            return false;
        }

        return true;
    }

    /**
     * The status from str2ip6 is ignored, so invalid text returns whatever the call leaves in the
     * new array.
     */
    public byte[] getIPBytes()
    {
        byte[] b = new byte[16];
        rose_tools.str2ip6(this.getText(), b);
        return b;
    }
}
