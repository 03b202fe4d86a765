/*
 * File filter that accepts every path, files and directories alike, without checks.
 */
package com.oblenia.fileFilter;

import java.io.File;
import java.io.FileFilter;

/**
 * 过滤所有文件
 * 
 */
public class AllFileFilter implements FileFilter {

    public boolean accept(File pathname) {
        return true;
    }
   
}
