package com.dratatra.framework.common.util;

import java.io.File;
import java.io.FileInputStream;

import org.apache.log4j.Logger;

public class FileLoadUtil {
    private static Logger logger = Logger.getLogger(FileLoadUtil.class);
    
    public static void uploadFile(File src, String filePath) {
        FileInputStream fis = null;
        try {
            File destine = new File(filePath); //得到目的文件的句柄
            fis = new FileInputStream(src); //文件输入流
            FileUtil.copy(fis, destine); //复制文件
            logger.info("文件上传成功!"+filePath);
        } catch (Exception e) {
            logger.error("文件上传至服务器失败!"+e.getMessage());
        }
    }

}
