/*
 * Groups point markers into clusters in a single greedy pass. A caller sets mapExtent, the cluster
 * size and the thresholds, passes the markers to clusterGraphics, then calls repaint. Each marker
 * inside the extent that is not yet added joins its nearest cluster if it lies inside that
 * cluster's box; otherwise it starts a new cluster. getGCluster reads the result. Markers are
 * flagged isAdded, so a second repaint does not cluster them again.
 */
package com.dratatra.framework.common.util.gis.cluster;

import com.dratatra.framework.view.bean.gis.geometry.Extent;
import com.dratatra.framework.view.bean.gis.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class ClusterMarker
{
	private static String MARKER_CLUSTER_IMAGE_PATH = "";
	private static String MARKER_CLUSTER_IMAGE_EXTENSION = "";

	/**
	 * Only markers inside this extent are clustered, so it must be set before repaint.
	 */
	public Extent mapExtent = null;
	/**
	 * When non-zero, CommonClusterUtil drops clusters smaller than this from its output.
	 */
	public int clusterNum = 0;
	public double clusterWidth = 0;
	public double clusterHeight = 0;

	public List<PointMarker> markers_ = null;

	private List<GCluster> clusters_ = new ArrayList<GCluster>();

	private Boolean ready_ = false;
	/**
	 * Each GCluster copies this when it is created, so any change must be made before repaint.
	 */
	public int minClusterSize_ = 2;
	public int maxZoom_ = 6;
	public String imagePath_ = ClusterMarker.MARKER_CLUSTER_IMAGE_PATH;
	public String imageExtension_ = ClusterMarker.MARKER_CLUSTER_IMAGE_EXTENSION;
	public Boolean zoomOnClick_ = true;
	public Boolean averageCenter_ = false;
	private int prevZoom_ = 0;

	public int getMinClusterSize()
	{
		return minClusterSize_;
	}

	public Boolean isAverageCenter()
	{
		return averageCenter_;
	}

	public int getMaxZoom()
	{
		return maxZoom_;
	}

	public void clusterGraphics(List<PointMarker> graphicCollection)
	{
		markers_ = graphicCollection;
		ready_ = true;
	}

	private void createClusters_()
	{
		// Nothing is clustered until clusterGraphics supplies markers.
		if (!ready_)
			return;

		Extent bounds = mapExtent;

		int count = markers_.size();
		for (int i = 0; i < count; ++i)
		{
			PointMarker marker = markers_.get(i);
			if (!marker.isAdded && isMarkerInBounds_(marker, bounds))
			{
				addToClosestCluster_(marker);
			}
		}
	}

	public Extent getExtendedBounds(Extent bounds)
	{
		// GCluster calls this with a one-point extent, so the two shifted corners span the cluster
		// box. For example, center (10,20) with width 4 and height 2 adds corners (12,19) and
		// (8,21). The extent passed in is itself modified and returned.
		double halfwidth = clusterWidth / 2.0;
		double halfheight = clusterHeight / 2.0;
		Point tr = new Point(bounds.getXmax(), bounds.getYmax());
		Point bl = new Point(bounds.getXmin(), bounds.getYmin());

		tr.x += halfwidth;
		tr.y -= halfheight;
		bl.x -= halfwidth;
		bl.y += halfheight;

		bounds.unionPoint(tr);
		bounds.unionPoint(bl);

		return bounds;
	}

	private Boolean isMarkerInBounds_(PointMarker marker, Extent bounds)
	{
		return bounds.contains(marker.point);
	}

	private void addToClosestCluster_(PointMarker marker)
	{
		// Only clusters whose center is closer than 40000 (kilometres, given the radius below) are
		// candidates. Only the single nearest one is then tested for containment, so a marker
		// outside its box starts a new cluster even if another cluster's box holds it.
		double distance = 40000; // Some large number
		GCluster clusterToAddTo = null;
		Point pos = marker.point;

		int count = clusters_.size();
		for (int i = 0; i < count; ++i)
		{
			GCluster cluster = clusters_.get(i);

			Point center = cluster.getCenter();
			if (center != null)
			{

				double d = distanceBetweenPoints_(center, pos);
				if (d < distance)
				{
					distance = d;
					clusterToAddTo = cluster;
				}
			}
		}

		if (clusterToAddTo != null && clusterToAddTo.isMarkerInClusterBounds(marker))
		{
			// maxDistance keeps the largest center-to-marker distance recorded for the cluster,
			// and it is reported as the cluster's radius.
			if (distance > clusterToAddTo.getMaxDistance())
			{
				clusterToAddTo.setMaxDistance(distance);
			}
			clusterToAddTo.addMarker(marker);
		}
		else
		{
			GCluster cluster = new GCluster(this);
			cluster.addMarker(marker);
			clusters_.add(cluster);
		}
	}

	private double distanceBetweenPoints_(Point p1, Point p2)
	{
		if (p1 == null || p2 == null)
			return 0;

		int R = 6371; // Radius of the Earth in km
		double dLat = (p2.x - p1.x) * Math.PI / 180;
		double dLon = (p2.y - p1.y) * Math.PI / 180;
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(p1.x * Math.PI / 180)
				* Math.cos(p2.x * Math.PI / 180) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		double d = R * c;
		return d;
	}

	public void repaint()
	{
		redraw();
	}

	private void resetViewport(Boolean opt_hide)
	{
		for (int i = 0; i < markers_.size(); ++i)
		{
			PointMarker marker = markers_.get(i);
			marker.isAdded = false;
			if (opt_hide)
			{
				marker.visible = false;
			}
		}

		clusters_ = new ArrayList<GCluster>();
	}

	private void redraw()
	{
		createClusters_();
	}

	public List<GCluster> getGCluster()
	{
		return clusters_;
	}
}
