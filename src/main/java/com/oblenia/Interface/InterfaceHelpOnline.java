/*
 * Maps any given object to the help page returned as a string.
 */
package com.oblenia.Interface;

public interface InterfaceHelpOnline {
    public String getHelpPage (Object obj);
}
