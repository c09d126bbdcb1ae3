/*
 * Holds the zoom level beyond which clustering is skipped.
 */
package com.dratatra.framework.common.util.gis.cluster;

public class ClusterConstant {
	public static int MAX_ZOOMLEVEL = 100;// 超过该级别时不聚类，直接返回原始点
}
