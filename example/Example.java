/*
 * Reads points written as "x,y;x,y;..." from the first argument, skips null entries, and turns
 * each remaining point into a JSON object with x and y. It grows one extent to cover all of them,
 * passes the graphics and the extent to CommonClusterUtil, and prints the clusters wrapped as a
 * success reply.
 */
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratatra.framework.common.util.ReturnInfoUtil;
import com.dratatra.framework.common.util.gis.cluster.CommonClusterUtil;
import com.dratatra.framework.view.bean.gis.geometry.Extent;
import com.dratatra.framework.view.bean.gis.geometry.MultiPointXY;
import com.dratatra.framework.view.bean.gis.geometry.Point;
import com.dratatra.framework.view.bean.gis.geometry.PointXY;

/**
 * Clusters the points "x,y;x,y;..." given as the argument over the extent they span and prints
 * the JSON reply.
 */
public class Example {
	/**
	 * The same value is passed for both size arguments of clusterToJSONObject.
	 */
	private static final double CLUSTER_SIZE = 0.01;
	private static final int LEVEL = 10;
	private static final int CLUSTER_NUM = 0;

	public static void main(String[] args) {
		JSONArray graphics = new JSONArray();
		Extent extent = null;
		for (PointXY p : new MultiPointXY(args[0]).getPoints()) {
			if (p == null) {
				continue;
			}
			JSONObject graphic = new JSONObject();
			graphic.put("x", p.getX());
			graphic.put("y", p.getY());
			graphics.add(graphic);
			// The first point seeds a zero-size extent and every later point widens it. If no
			// non-null point is read, extent is still null when it is passed on.
			if (extent == null) {
				extent = new Extent(p.getX(), p.getY(), p.getX(), p.getY());
			}
			extent.unionPoint(new Point(p.getX(), p.getY()));
		}
		JSONObject clusters = CommonClusterUtil.clusterToJSONObject(graphics, extent, CLUSTER_SIZE, CLUSTER_SIZE,
				LEVEL, CLUSTER_NUM);
		System.out.println(ReturnInfoUtil.getSuccessReturnData(clusters));
	}
}
