/*
 * Resolves the classes directory as a path that ends in a separator. Under a web context it is
 * built from the web root real path plus WEB-INF/classes/; otherwise it is taken from the
 * classpath root URL of ConfigParseHelper.
 */
package com.dratatra.framework.common.config;

import com.cds.framework.core.ContextHolder;
import com.cds.framework.utils.PathUtils;

import java.net.URI;
import java.net.URL;

import org.apache.log4j.Logger;

public class ClassPathHelper {
    private static Logger logger = Logger.getLogger(ClassPathHelper.class);

    /**
     * 取 CLASSPATH 路径
     * 
     * @return 返回路径
     */
    public static String getClassPath() {
        String webRootRealPath = ContextHolder.getWebRootRealPath();
        String classPath = null;
        if (webRootRealPath != null) {//根据 webRootRealPath 获取classPath
            webRootRealPath = PathUtils.appendEndFileSeparator(webRootRealPath);
            classPath = webRootRealPath + "WEB-INF/classes/";
        }
        else {
            // This fallback runs when no web root is known, such as outside a servlet container. A
            // null URL means no root directory can be found, and that is fatal.
            URL classPathResourceUrl = ConfigParseHelper.class.getResource("/");//根据该类是否在classPath中获取classPath
            if (classPathResourceUrl == null) {
                logger.error("获取统一配置文件路径失败:不能获取获取ClassPath路径.");
                throw new RuntimeException("获取统一配置文件路径失败:不能获取获取ClassPath路径.");
            }
            // URI解码路径中的%20等字符
            classPath = URI.create(classPathResourceUrl.toString()).getPath();
        }

        // Applied to the result of both branches, so callers can always append a file name
        // directly.
        classPath = PathUtils.appendEndFileSeparator(classPath);
        return classPath;
    }
}
