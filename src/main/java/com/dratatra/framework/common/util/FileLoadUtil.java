/*
 * Copies a local file to filePath through FileUtil.copy and logs the outcome, reporting success as
 * a boolean instead of throwing.
 */
package com.dratatra.framework.common.util;

import java.io.File;
import java.io.FileInputStream;

import org.apache.log4j.Logger;

public class FileLoadUtil {
    private static Logger logger = Logger.getLogger(FileLoadUtil.class);
    
    /** @return 复制成功为true，失败（如目录不存在）为false */
    public static boolean uploadFile(File src, String filePath) {
        FileInputStream fis = null;
        try {
            File destine = new File(filePath); //得到目的文件的句柄
            fis = new FileInputStream(src); //文件输入流
            FileUtil.copy(fis, destine); //复制文件
            logger.info("文件上传成功!"+filePath);
            return true;
        } catch (Exception e) {
            logger.error("文件上传至服务器失败!"+e.getMessage());
            return false;
        }
    }

}
