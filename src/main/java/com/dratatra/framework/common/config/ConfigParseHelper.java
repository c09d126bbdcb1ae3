/*
 * Loads XML configuration files relative to the classes directory and reads attributes from
 * selected nodes. getConfigXmlDocument builds the base path the same way ClassPathHelper does and
 * parses the file through XMLUtils. Both getConfigs overloads call it, run the tagName expression
 * with selectNodes, and copy attribute values into a map or a list. writeDocument writes a
 * document back under the path from ClassPathHelper, so reads and writes target the same
 * directory.
 */
package com.dratatra.framework.common.config;

import com.cds.framework.core.ContextHolder;
import com.cds.framework.utils.PathUtils;
import com.dratatra.framework.common.util.XMLUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * xml文件的加载和读写操作帮助类
 */
public class ConfigParseHelper {
    private static Logger logger = Logger.getLogger(ConfigParseHelper.class);

    /**
     * 获取xml配置的key:value
     * @param fileName XML配置文件的路径
     * @param tagName 标记名字
     * @param key 关键字
     * @param value 值的属性名
     * @return
     */
    public static Map<String, String> getConfigs(String fileName, String tagName, String key, String value) {
        Map<String, String> configs = new HashMap<String, String>();
        Document doc = getConfigXmlDocument(fileName);
        // tagName is an XPath expression evaluated against the whole document; for example
        // "//item" selects every item element.
        List<?> list = doc.selectNodes(tagName);

        // Both branches return the same map, so an empty selection gives an empty map.
        if (list != null) {
            for (Iterator<?> it = list.iterator(); it.hasNext();) {
                Element element = (Element) it.next();
                // Each selected node must be an Element carrying both attributes, otherwise the
                // cast or attribute(...).getValue() throws. Duplicate keys keep the value from the
                // later node.
                configs.put(element.attribute(key).getValue(), element.attribute(value).getValue());
            }

            return configs;
        }
        else {
            return configs;
        }
    }

    /**
     * 获取xml配置的Key值
     * @param fileName XML配置文件的路径
     * @param tagName 标记名字
     * @param key 关键字
     * @return
     */
    public static List<String> getConfigs(String fileName, String tagName, String key) {
        List<String> configs = new ArrayList<String>();
        Document doc = getConfigXmlDocument(fileName);
        List<?> list = doc.selectNodes(tagName);

        if (list != null) {
            for (Iterator<?> it = list.iterator(); it.hasNext();) {
                Element element = (Element) it.next();
                // Values keep document order and duplicates stay; a node without the attribute
                // makes getValue throw.
                configs.add(element.attribute(key).getValue());
            }

            return configs;
        }
        else {
            return configs;
        }
    }


    /**
     * 加载xml的配置文件
     * @param fileName fileName XML配置文件的路径
     * @return
     */
    public static Document getConfigXmlDocument(String fileName) {
        String webRootRealPath = ContextHolder.getWebRootRealPath();
        String classPath = null;
        // Same resolution as ClassPathHelper.getClassPath: the web root plus WEB-INF/classes/ when
        // known, otherwise the path of the classpath root URL.
        if (webRootRealPath != null) {
            webRootRealPath = PathUtils.appendEndFileSeparator(webRootRealPath);
            classPath = webRootRealPath + "WEB-INF/classes/";
        }
        else {
            URL classPathResourceUrl = ConfigParseHelper.class.getResource("/");
            if (classPathResourceUrl == null) {
                logger.error("获取统一配置文件路径失败:不能获取获取ClassPath路径.");
                throw new RuntimeException("获取统一配置文件路径失败:不能获取获取ClassPath路径.");
            }
            // URI解码路径中的%20等字符
            classPath = URI.create(classPathResourceUrl.toString()).getPath();
        }

        classPath = PathUtils.appendEndFileSeparator(classPath);
        // fileName is appended as given, so it must be relative. For example, "conf/app.xml" with
        // a classes directory of /opt/web/WEB-INF/classes/ becomes
        // /opt/web/WEB-INF/classes/conf/app.xml.
        return XMLUtils.loadFile(classPath + fileName);
    }

    /**
     * 写xml的配置文件
     * @param fileName XML配置文件的路径
     * @param doc 文件
     * @param encoding 文件编码
     * @throws IOException
     */
    public static void writeDocument(Document doc, String fileName, String encoding) throws IOException {
        // The target is resolved through ClassPathHelper, so a written file lands where
        // getConfigXmlDocument reads it from.
        String classPath = ClassPathHelper.getClassPath();
        XMLUtils.writeFile(doc, classPath + fileName, encoding);
    }

}
