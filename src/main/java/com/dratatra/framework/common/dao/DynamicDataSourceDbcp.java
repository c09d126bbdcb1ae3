/*
 * Once the Spring context is refreshed, this reads data source settings from a properties file and
 * groups them by source name. The file is jdbc.properties unless setPropertyName changes it. The
 * parsed map is stored in DataSourceManager. Each source then becomes a bean defined as a child of
 * "parentDataSource", gets its connection details, and is added to the routing "dataSource" bean
 * under the same name. setApplicationContext must have run before the refresh event, since every
 * step uses the stored context.
 */
package com.dratatra.framework.common.dao;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.ChildBeanDefinition;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.io.support.ResourcePropertySource;

public class DynamicDataSourceDbcp implements ApplicationContextAware,
        ApplicationListener {

    private ApplicationContext app;
    private String propertyName = "jdbc.properties";

    @Override
    public void setApplicationContext(ApplicationContext app)
            throws BeansException {
        this.app = app;
    }

    @Override
    public void onApplicationEvent(ApplicationEvent event) {
        // Other events are ignored. A failure to read the file is printed and not rethrown, so the
        // context keeps running without the extra sources.
        if(event instanceof ContextRefreshedEvent) {
        	try {
				regDynamicBean();
				System.out.println(event.getClass().getSimpleName() + ": 数据源配置加载完成!");
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println(event.getClass().getSimpleName() + ": 数据源配置加载失败!");
			}
        }
    }

    /**
     * The order matters: DataSourceManager gets the parsed map before any bean is created, so
     * lookups by source id already see every source.
     */
    private void regDynamicBean() throws IOException {
    	Map<String, DataSourceInfo> mapCustom = this.parsePropertiesFile(this.propertyName);
    	DataSourceManager.getInstance().setDataSources(mapCustom);
    	this.addSourceBeanToApp(mapCustom);
    }
    
    private void addSourceBeanToApp(Map<String, DataSourceInfo> mapCustom) {
    	// The cast assumes the context's bean factory is a DefaultListableBeanFactory, because
    	// only that type can register new definitions here.
    	DefaultListableBeanFactory acf =  (DefaultListableBeanFactory) this.app.getAutowireCapableBeanFactory();
		Iterator<String> iter = mapCustom.keySet().iterator();
    	// 获取动态数据源
        DynamicDataSource dynamicDataSource = (DynamicDataSource) this.app.getBean("dataSource");
        String validationQuery = null;
		while(iter.hasNext()) {
			String beanKey = iter.next();
		    // The new bean takes every setting it is not given below from the parentDataSource
		    // definition.
		    BeanDefinition beanDefinition = new ChildBeanDefinition(
		    		"parentDataSource");
		    acf.registerBeanDefinition(beanKey, beanDefinition);
		    // getBean creates the bean from the new definition, and the setters below change that
		    // instance.
		    BasicDataSource bds = (BasicDataSource)this.app.getBean(beanKey);
	    	bds.setDriverClassName(mapCustom.get(beanKey).getDriverClassName());
		    bds.setUrl(mapCustom.get(beanKey).getUrl());
		    bds.setUsername(mapCustom.get(beanKey).getUsername());
		    bds.setPassword(mapCustom.get(beanKey).getPassword());
		    // When the file gives no validationQuery, the value from the parent definition stays
		    // in place.
		    if((validationQuery = mapCustom.get(beanKey).getValidationQuery()) != null) {
		    	bds.setValidationQuery(validationQuery);
		    }
		    
		    // Each call re-sets the whole routing map and reinitialises the routing bean, so a
		    // source is routable as soon as it is added.
		    dynamicDataSource.addTargetDataSource(beanKey, bds);
		}
    }
    
    private Map<String, DataSourceInfo> parsePropertiesFile(String fileName) throws IOException {
    	ResourcePropertySource props = new ResourcePropertySource(fileName);
    	// For example, "dratatra.main.ds.url" gives source "main" and property "url". Because of \w+,
    	// a source name cannot contain dots, and keys of any other shape are ignored.
    	String regex = "^dratatra\\.(\\w+)\\.ds\\.(displayName|driverClassName|url|username|password|validationQuery)$";
    	Pattern pattern = Pattern.compile(regex);
    	Map<String, DataSourceInfo> mapDataSource = new HashMap<String, DataSourceInfo>();
    	DataSourceInfo dsi = null;
		// Keys that don't match the pattern are skipped. A source is created by its first matching
		// key, and any property it never names stays unset.
		for(String keyProp : props.getPropertyNames()) {
			Matcher matcher = pattern.matcher(keyProp);
			if(matcher.find()) {
				String dsName = matcher.group(1);
				String dsPropName = matcher.group(2);
				// Looking up or creating the entry gathers all keys of one source, such as its url
				// and password, into the same DataSourceInfo.
				if(mapDataSource.containsKey(dsName)) {
					dsi = mapDataSource.get(dsName);
				} else {
					dsi = new DataSourceInfo();
				}
				
				if("displayName".equals(dsPropName)) {
					dsi.setDisplayName((String)props.getProperty(keyProp));
				} else if("driverClassName".equals(dsPropName)) {
					dsi.setDriverClassName((String)props.getProperty(keyProp));
				} else if("url".equals(dsPropName)) {
					dsi.setUrl((String)props.getProperty(keyProp));
				} else if("username".equals(dsPropName)) {
					dsi.setUsername((String)props.getProperty(keyProp));
				} else if("password".equals(dsPropName)) {
					dsi.setPassword((String)props.getProperty(keyProp));
				} else if("validationQuery".equals(dsPropName)) {
					dsi.setValidationQuery((String)props.getProperty(keyProp));
				}
				
				mapDataSource.put(dsName, dsi);
			}
		}
		return mapDataSource;
    }

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

}
