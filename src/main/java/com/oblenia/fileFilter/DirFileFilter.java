/*
 * File filter accepting only existing directories; plain files and missing paths are rejected.
 */
package com.oblenia.fileFilter;

import java.io.File;
import java.io.FileFilter;

/**
 * 只选择目录过滤器
 *
 */
public class DirFileFilter implements FileFilter {

    public boolean accept(File pathname) {
        return pathname.isDirectory();
    }
   
}
