/*
 * Tests CommonClusterUtil.clusterToJSONObject, which groups the points of a JSONArray that lie in
 * an Extent and returns an object whose list holds entries with a num count and x, y. The points
 * helper builds tight runs of points, and nums reads the counts back in list order. Each test then
 * states which groups form, how they are ordered and which are dropped.
 */
package com.dratatra.framework.common.util.gis.cluster;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratatra.framework.view.bean.gis.geometry.Extent;

import java.util.Arrays;

import org.junit.Test;

public class CommonClusterUtilTest {
	/**
	 * Every test point falls inside this square except the one placed at (20, 20).
	 */
	private static final Extent EXTENT = new Extent(0, 0, 10, 10);

	/** Adds n points close together, from (x, y) on. */
	private static JSONArray points(JSONArray into, double x, double y, int n) {
		for (int i = 0; i < n; i++) {
			JSONObject p = new JSONObject();
			// Steps of 0.001 keep each run tight: six points from (5, 5) span only 5.000 to 5.005
			// on each axis.
			p.put("x", x + i * 0.001);
			p.put("y", y + i * 0.001);
			into.add(p);
		}
		return into;
	}

	private static int[] nums(JSONObject result) {
		JSONArray list = result.getJSONArray("list");
		int[] nums = new int[list.size()];
		for (int i = 0; i < nums.length; i++) {
			nums[i] = list.getJSONObject(i).getIntValue("num");
		}
		return nums;
	}

	@Test
	public void clustersCloseEntriesAndKeepsLonePointsLast() {
		// The input is one point at (9, 9), six from (5, 5) and one at (1, 1). The six form one
		// cluster, and each lone point follows it with num 1.
		JSONArray input = points(points(points(new JSONArray(), 9, 9, 1), 5, 5, 6), 1, 1, 1);
		JSONObject result = CommonClusterUtil.clusterToJSONObject(input, EXTENT, 0.1, 0.1, 5, 0);
		assertEquals("[6, 1, 1]", Arrays.toString(nums(result)));
		JSONObject cluster = result.getJSONArray("list").getJSONObject(0);
		// The points span 5.000 to 5.005, whose mean is 5.0025, yet x stays at 5.0 where the first
		// point lies, so the cluster's x is not their average.
		assertEquals(5.0, cluster.getDoubleValue("x"), 1e-9);
	}

	@Test
	public void sortsClustersByNumLargestFirst() {
		// Five points at (2, 2) are added before seven at (7, 7), yet the seven come first, so the
		// order follows num and not input order.
		JSONArray input = points(points(new JSONArray(), 2, 2, 5), 7, 7, 7);
		assertEquals("[7, 5]", Arrays.toString(
				nums(CommonClusterUtil.clusterToJSONObject(input, EXTENT, 0.1, 0.1, 5, 0))));
	}

	@Test
	public void clusterNumDropsSmallerClustersAndLonePoints() {
		JSONArray input = points(points(points(new JSONArray(), 2, 2, 5), 7, 7, 7), 9, 1, 1);
		assertEquals("[7]", Arrays.toString(
				nums(CommonClusterUtil.clusterToJSONObject(input, EXTENT, 0.1, 0.1, 5, 6))));
	}

	@Test
	public void aboveMaxZoomLevelReturnsRawPointsInsideTheExtent() {
		JSONArray input = points(points(new JSONArray(), 5, 5, 6), 20, 20, 1);
		int[] nums = nums(CommonClusterUtil.clusterToJSONObject(input, EXTENT, 0.1, 0.1,
				ClusterConstant.MAX_ZOOMLEVEL + 1, 0));
		assertEquals("[1, 1, 1, 1, 1, 1]", Arrays.toString(nums));
	}
}
