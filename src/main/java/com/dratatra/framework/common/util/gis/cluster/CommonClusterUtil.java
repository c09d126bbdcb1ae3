/*
 * Turns a JSON array of points into cluster output for a map view. clusterToJSONObject keeps the
 * points that have numeric x and y inside the extent. Above ClusterConstant.MAX_ZOOMLEVEL it
 * returns them unchanged; otherwise it runs a ClusterMarker over them and converts the resulting
 * GCluster list. The output is always an object whose list holds entries with num and maxDistance,
 * and the input point objects themselves are reused and modified in it.
 */
package com.dratatra.framework.common.util.gis.cluster;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratatra.framework.view.bean.gis.geometry.Extent;
import com.dratatra.framework.view.bean.gis.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 〈事件聚类〉
 * 根据事件原始坐标信息及级别信息计算事件聚类信息，按照事件的数量进行聚类
 *
 */
public class CommonClusterUtil {
	/**
	 * 
	 * @param inputGraphics
	 * @param extent
	 * @param clusterWidth
	 * @param clusterHeight
	 * @param level
	 * @param clusterNum
	 * @return
	 *         <p>
	 *         {"list": [{ "y": "28.9068661235471", "x": "0.9057619665796", "num":
	 *         "1", "maxDistance": "0"},
	 *         { "y": "28.9068661235473", "x": "7.3057619665796", "num": "2",
	 *         "maxDistance": "200"}]}
	 */
	public static JSONObject clusterToJSONObject(final JSONArray inputGraphics, final Extent extent, double clusterWidth,
			double clusterHeight, int level, int clusterNum) {
		ClusterMarker clusterMarker = new ClusterMarker();
		// 参数中的点集合
		List<PointMarker> list = new ArrayList<PointMarker>();

		// 参数
		clusterMarker.mapExtent = extent;// 地图可视范围
		clusterMarker.clusterHeight = clusterHeight;// 聚类高度
		clusterMarker.clusterWidth = clusterWidth;// 聚类宽度
		clusterMarker.clusterNum = clusterNum;// 聚类最小值
		// Overrides the default of 2. Every GCluster copies this when it is created, so a group
		// needs at least five points to count as a cluster.
		clusterMarker.minClusterSize_ = 5;// 每次聚类的基数

		for (int i = 0; i < inputGraphics.size(); i++) {
			JSONObject info = (JSONObject) inputGraphics.get(i);
			Object geoX;
			Object geoY;
			// Points with a missing or empty x or y are skipped; a non-numeric value throws
			// NumberFormatException.
			if (((geoX = info.get("x")) != null) && !geoX.toString().isEmpty()
					&& ((geoY = info.get("y")) != null) && !geoY.toString().isEmpty()) {
				if (extent.containsXY(Double.parseDouble(geoX.toString()), Double.parseDouble(geoY.toString()))) {
					PointMarker pm = new PointMarker();
					pm.point = new Point(Double.parseDouble(geoX.toString()), Double.parseDouble(geoY.toString()));
					// The original input object is kept, so the num and maxDistance written later
					// land on the caller's array elements.
					pm.attribute = info;
					list.add(pm);
				}
			}
		}

		// For example, at level 101 every point inside the extent comes back with num 1.
		if (level > ClusterConstant.MAX_ZOOMLEVEL) {
			return parseGpsListMarkerToJson(list);
		}

		clusterMarker.clusterGraphics(list);

		clusterMarker.repaint();

		return parseGpsListClusterToJson(clusterMarker.getGCluster());

	}

	/**
	 * 
	 * 〈param_attr_list〉
	 * 点的属性需要包含x，y属性
	 * （1）“num ”:类型int，固定为1。
	 * （2）“maxDistance”:类型int，固定为0。
	 * 
	 * @param markerList
	 * @return JSONObject{"list":[{"num":1,"x":3368418.250056,
	 *         "y":415135.428601,"maxDistance":0}]}
	 */
	public static JSONObject parseGpsListMarkerToJson(List<PointMarker> markerList) {
		JSONObject rootObject = new JSONObject();
		JSONArray array = new JSONArray();
		for (int j = 0; j < markerList.size(); j++) {
			PointMarker marker = markerList.get(j);
			// Expects attribute to hold a fastjson JSONObject, as clusterToJSONObject stores.
			JSONObject object = (JSONObject) marker.attribute;
			object.put("num", 1);
			object.put("maxDistance", 0);
			array.add(object);
		}
		rootObject.put("list", array);
		return rootObject;
	}

	/**
	 * 
	 * 〈param_attr_list〉
	 * （1）“num ”:类型int，聚类点内事件点个数，未聚类的点为1。
	 * （2）“x”:类型double，聚类点x坐标。
	 * （3）“y”:类型double，聚类点y坐标。
	 * （4）“maxDistance”:类型double，聚类半径。
	 * 
	 * @param list
	 * @return JSONObject{"list":[...]}，聚类点排序后在前，未聚类的点在后
	 */
	private static JSONObject parseGpsListClusterToJson(List<GCluster> list) {
		JSONObject rootObject = new JSONObject();
		JSONArray array = new JSONArray();
		JSONArray arrays = new JSONArray();
		int minNum = 100000;
		int maxNum = 0;
		int graphicCount = 0;
		for (int i = 0; i < list.size(); i++) {
			GCluster cluster = list.get(i);

			JSONObject object = new JSONObject();
			graphicCount = cluster.getSize();

			// 未达到聚类基数的点逐个返回
			if ((graphicCount == -1) && (cluster.getMarkerClusterer().clusterNum == 0)) {
				List<PointMarker> markerList = cluster.getMarkers();
				for (int j = 0; j < markerList.size(); j++) {
					PointMarker marker = markerList.get(j);
					object = (JSONObject) marker.attribute;
					object.put("num", 1);
					object.put("maxDistance", 0);
					array.add(object);
				}
			} else {
				// When clusterNum is set, groups smaller than it are dropped entirely, including
				// those below the minimum size. For example, clusterNum 8 drops groups of 3 and 6
				// but keeps a group of 9.
				if ((cluster.getMarkerClusterer().clusterNum != 0)
						&& (graphicCount < cluster.getMarkerClusterer().clusterNum)) {
					continue;
				}
				// The cluster marker's point is the group's center, set once the group reaches the
				// minimum size.
				object.put("x", cluster.getClusterMarker().point.x);
				object.put("y", cluster.getClusterMarker().point.y);
				object.put("num", graphicCount);
				object.put("maxDistance", cluster.getMaxDistance());

				// 计算聚类点总数的最大最小值
				if (minNum > graphicCount) {
					minNum = graphicCount;
				}
				if (maxNum < graphicCount) {
					maxNum = graphicCount;
				}

				// 返回聚类点作为json结果
				arrays.add(object);
			}
		} // end for

		// Only the cluster entries are sorted by QuickSort; the single points are appended after
		// them, unsorted.
		QuickSort qs = new QuickSort();
		qs.qsort(arrays, 0, arrays.size() - 1);
		arrays.addAll(array);

		rootObject.put("list", arrays);

		return rootObject;
	}

}
