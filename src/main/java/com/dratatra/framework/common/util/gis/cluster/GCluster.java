/*
 * Holds one cluster for ClusterMarker: its member markers, a center, a fixed box around that
 * center, and the largest recorded member distance. addMarker sets the center and box from the
 * first marker. When averageCenter_ is on, each later add moves the center to the running mean and
 * rebuilds the box. The group counts as a cluster only from minClusterSize_ members on, which both
 * getSize and clusterMarker_ reflect.
 */
package com.dratatra.framework.common.util.gis.cluster;

import com.dratatra.framework.view.bean.gis.geometry.Extent;
import com.dratatra.framework.view.bean.gis.geometry.Point;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

public class GCluster
{
	private ClusterMarker markerClusterer_;
	private Point center_ = null;
	private List<PointMarker> markers_ = new ArrayList<PointMarker>();
	private Extent bounds_ = null;
	private int minClusterSize_ = 5;
	private Boolean averageCenter_ = false;
	private PointMarker clusterMarker_ = new PointMarker();
	private int m_markerCount = 0;
	private double maxDistance = 0;

	public GCluster(ClusterMarker markerClusterer)
	{
		markerClusterer_ = markerClusterer;
		minClusterSize_ = markerClusterer.getMinClusterSize();
		averageCenter_ = markerClusterer.isAverageCenter();
	}

	private Boolean isMarkerAlreadyAdded(PointMarker marker)
	{
		// Duplicates are found with List.indexOf. PointMarker defines no equals, so this compares
		// by identity.
		if (markers_.indexOf(marker) != -1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private static Point graphicToMapPointPrivate(JSONObject _inGraphic)
	{
		return new Point(Double.parseDouble(_inGraphic.get("X").toString()), Double.parseDouble(_inGraphic.get("Y").toString()));
	}

	public Boolean addMarker(PointMarker marker)
	{
		if (isMarkerAlreadyAdded(marker))
		{
			return false;
		}
		if (center_ == null)
		{
			center_ = marker.point;
			calculateBounds_();
		}
		else
		{
			if (averageCenter_)
			{
				// Running mean: for example, a center of (0,0) from one marker plus a new marker
				// at (3,6) gives l=2 and a center of (1.5,3).
				int l = markers_.size() + 1;
				double lat = (center_.x * (l - 1) + marker.point.x) / l;
				double lng = (center_.y * (l - 1) + marker.point.y) / l;
				center_ = new Point(lat, lng);
				calculateBounds_();
			}
		}

		// Setting isAdded here is what stops ClusterMarker from adding this marker again on a
		// later pass.
		marker.isAdded = true;
		markers_.add(marker);

		int len = markers_.size();
		// clusterMarker_.point stays null until the group reaches the minimum size. From then on
		// it is set to the current center on every add.
		if (len >= minClusterSize_)
		{
			clusterMarker_.point = center_;
		}
		return true;
	}

	public ClusterMarker getMarkerClusterer()
	{
		return markerClusterer_;
	}

	private Extent getBounds()
	{
		Extent bounds = new Extent(center_.x, center_.y, center_.x, center_.y);
		List<PointMarker> markers = getMarkers();
		for (int i = 0; i < markers.size(); ++i)
		{
			PointMarker marker = markers.get(i);
			bounds.unionPoint(marker.point);
		}
		return bounds;
	}

	public int getSize()
	{
		int len = markers_.size();
		// Below the minimum this returns -1 rather than the count; for example, 3 markers with a
		// minimum of 5 give -1, which callers treat as not a cluster.
		if (len < minClusterSize_)
		{
			return -1;
		}
		return len;
	}

	public List<PointMarker> getMarkers()
	{
		return markers_;
	}

	public PointMarker getClusterMarker()
	{
		return clusterMarker_;
	}

	public Point getCenter()
	{
		return center_;
	}

	private void calculateBounds_()
	{
		Extent bounds = new Extent(center_.x, center_.y, center_.x, center_.y);
		bounds_ = markerClusterer_.getExtendedBounds(bounds);
	}

	public Boolean isMarkerInClusterBounds(PointMarker marker)
	{
		// bounds_ exists only after the first addMarker, so this must not be called on an empty
		// cluster.
		return bounds_.contains(marker.point);
	}

	public double getMaxDistance()
	{
		return maxDistance;
	}

	public void setMaxDistance(double maxDistance)
	{
		this.maxDistance = maxDistance;
	}
}
