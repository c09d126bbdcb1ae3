/*
 * Holds the settings of one network connection: address parts, timeouts, polling interval, packet
 * limit and an XML node. getUrl builds the URL from the address parts and caches it in url. The
 * setters for protocol, ip, port and web app name clear that cache. setUrl and the url-only
 * constructor store a fixed value in it instead. clone copies every field by value, so the copy
 * shares the same netItemNode.
 */
package com.dratatra.framework.common.httpconnect;

import java.io.Serializable;

import org.dom4j.Node;

public class ConnectInfo implements Serializable, Cloneable {
   
		private static final long serialVersionUID = -1824063258644090491L;
		private String protocolName; //协议
		private String ip;//IP地址
		private String servletName = null;
		private int port; //端口
		private String webAppName = null;
		private String url; //访问地址
		private String label; //标签
		private String name; //名称
		private int netType;
		private long interval = 240000;
		private int packSize = -1;//数据包上限
		private int subType = 0;
		private Node netItemNode = null;
		private boolean checkConnection = true; //检测连接
		private int connectionTimeout = 60000;
		private int receiveTimeout = 120000;

		private String entId = null;

		public ConnectInfo(String ip,int port) {
			super();

			this.ip = ip;
			this.port = port;
		}

		/**
		 * Here ip stays null and port 0. The given url is returned until setIp, setPort,
		 * setStringPort, setProtocolName or setWebAppName clears it, after which the rebuilt URL
		 * contains "null" for the ip.
		 */
		public ConnectInfo(String url) {
			super();
			this.url = url;
		}

		/**
		 * No URL is built here. getUrl assembles it from these four values on its first call.
		 */
		public ConnectInfo(String protocolName,String ip,int port, String webAppName) {
			super();
			this.protocolName = protocolName;
			this.ip=ip;
			this.port=port;
			this.webAppName=webAppName;
		}

		public String getUrl() {
			if(url==null){
				StringBuffer urlbuf=new StringBuffer();
				if(protocolName!=null&&protocolName.length()>0){
					urlbuf.append(protocolName).append("://");
				}else{
					urlbuf.append("http://");
				}
				urlbuf.append(ip);
				urlbuf.append(":");
				urlbuf.append(port);
				if(webAppName!=null&&webAppName.length()>0){
					urlbuf.append("/").append(webAppName);
				}
				url=urlbuf.toString();
			}
			return url;
		}
		
		@Override
		public ConnectInfo clone() {
			// 浅表复制
			ConnectInfo connectInfo = null;
			try {
				connectInfo = (ConnectInfo) super.clone();
				
				//复制所有字段
				connectInfo.protocolName=this.protocolName;
				connectInfo.ip=this.ip;
				connectInfo.port=this.port;
				connectInfo.webAppName=this.webAppName;
				connectInfo.url=this.url;
				connectInfo.netType=this.netType;
				connectInfo.name=this.name;
				connectInfo.label=this.label;
				connectInfo.interval=this.interval;
				connectInfo.packSize=this.packSize;
				connectInfo.subType=this.subType;
				connectInfo.entId=this.entId;
				connectInfo.checkConnection=this.checkConnection;
				connectInfo.connectionTimeout = this.connectionTimeout;
				connectInfo.receiveTimeout = this.receiveTimeout;
				connectInfo.netItemNode = this.netItemNode;
				
			} catch (CloneNotSupportedException e) {
			}
			return connectInfo;
		}

		public int getConnectionTimeout() {
			return connectionTimeout;
		}

		public void setConnectionTimeout(int connectionTimeout) {
			this.connectionTimeout = connectionTimeout;
		}

		public int getReceiveTimeout() {
			return receiveTimeout;
		}

		public void setReceiveTimeout(int receiveTimeout) {
			this.receiveTimeout = receiveTimeout;
		}

		public Node getNetItemNode() {
			return netItemNode;
		}

		public void setNetItemNode(Node netItemNode) {
			this.netItemNode = netItemNode;
		}

		public int getNetType() {
			return netType;
		}

		public void setNetType(int netType) {
			this.netType = netType;
		}

		public void setLabel(String label) {
			this.label = label;
		}
		public void setName(String name) {
			this.name = name;
		}	
		
		public String getLabel(){
			return this.label;
		}
		
		public String getName(){
			return this.name;
		}	

		public void setEntId(String entId) {
			this.entId = entId;
		}

		public String getEntId() {
			return entId;
		}

		public int getSubType() {
			return subType;
		}

		public void setSubType(int subType) {
			this.subType = subType;
		}

		public String getIp() {
			return ip;
		}

		public int getPort() {
			return port;
		}


		public String getStringPort() {
			return String.valueOf(port);
		}

		/**
		 * A non-numeric port throws NumberFormatException before anything is assigned, so port and
		 * the cached url stay unchanged.
		 */
		public void setStringPort(String port) {
			this.port = Integer.parseInt(port);
			url=null;
		}

		public String getWebAppName() {
			return webAppName;
		}

		public String getProtocolName() {
			return protocolName;
		}

		public long getInterval(){
			return interval;
		}

		public void setInterval(long interval){
			this.interval = interval;
		}

		public int getPackSize() {
			return packSize;
		}

		public void setPackSize(int packSize) {
			this.packSize = packSize;
		}

		public boolean isCheckConnection() {
			return checkConnection;
		}

		public void setCheckConnection(boolean checkConnection) {
			this.checkConnection = checkConnection;
		}

    /**
     * Clearing url makes the next getUrl rebuild it with the new port. setWebAppName, setIp and
     * setProtocolName do the same for their values.
     */
    public void setPort(int port) {
      this.port = port;
      url=null;
    }

    public void setWebAppName(String webAppName) {
      this.webAppName = webAppName;
      url=null;
    }

    public void setIp(String ip) {
      this.ip = ip;
      url=null;
    }

    public void setProtocolName(String protocolName) {
      this.protocolName = protocolName;
      url=null;
    }

    public void setUrl(String url) {
      // A url set here is returned as given, ignoring ip and port, until setIp, setPort,
      // setStringPort, setProtocolName or setWebAppName clears it.
      this.url = url;
    }

		/**
		 * servletName takes no part in getUrl, so changing it leaves the cached URL as it is.
		 */
		public String getServletName() {
			return servletName;
		}

		public void setServletName(String servletName) {
			this.servletName = servletName;
		}
}
