/*
 * Wraps one configuration document, loaded once in the constructor through ConfigParseHelper, and
 * answers repeated attribute queries against it without reloading the file. The query methods
 * mirror ConfigParseHelper.getConfigs but return an empty result when doc is null. setDoc can
 * replace the document that later queries read.
 */
package com.dratatra.framework.common.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

public class ConfigXmlReader {
    /**
     * Both query methods read this document, and a null value yields empty results.
     */
    private Document doc = null;

    /**
     * 加载某个XML的文档
     * @param fileName XML路径
     */
    public ConfigXmlReader(String fileName) {
        doc = ConfigParseHelper.getConfigXmlDocument(fileName);
    }

    /**
     * @param tagName 标记名字
     * @param key 关键字
     * @param value 值的属性名
     * @return
     */
    public Map<String, String> getConfigInfos(String tagName, String key, String value) {
        Map<String, String> configs = new HashMap<String, String>();
        // A null document, whether from loading or from setDoc(null), gives an empty map rather
        // than an exception.
        if (doc != null) {
            List<?> list = doc.selectNodes(tagName);

            if (list != null) {
                for (Iterator<?> it = list.iterator(); it.hasNext();) {
                    Element element = (Element) it.next();
                    // Later nodes with the same key overwrite earlier ones, and a node missing
                    // either attribute makes getValue throw.
                    configs.put(element.attribute(key).getValue(), element.attribute(value).getValue());
                }

                return configs;
            }
            else {
                return configs;
            }
        }
        else {
            return configs;
        }
    }

    /**
     * @param tagName 标记名字
     * @param key 关键字
     * @return
     */
    public List<String> getConfigListInfos(String tagName, String key) {
        List<String> configs = new ArrayList<String>();
        if (doc != null) {
            List<?> list = doc.selectNodes(tagName);
            if (list != null) {
                for (Iterator<?> it = list.iterator(); it.hasNext();) {
                    Element element = (Element) it.next();
                    // Order follows the selected node order, and duplicate values are kept.
                    configs.add(element.attribute(key).getValue());
                }
                return configs;
            }
            else {
                return configs;
            }
        }
        else {
            return configs;
        }
    }

    /**
     * @return the doc
     */
    public Document getDoc() {
        return doc;
    }

    /**
     * @param doc the doc to set
     */
    public void setDoc(Document doc) {
        this.doc = doc;
    }

}
