/*
 * Stand-in for the web platform's MyBatisDaoSupport, which is not served by any registry: it holds
 * the MyBatis SqlSessionFactory that a Spring context or a caller hands in.
 */
package com.cds.framework.dao.support;

import org.apache.ibatis.session.SqlSessionFactory;

public class MyBatisDaoSupport {
	protected SqlSessionFactory sessionFactory;

	public void setSessionFactory(SqlSessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
}
