/*
 * Mutable holder that pairs a point with its source attributes and flags.
 */
package com.dratatra.framework.common.util.gis.cluster;

import com.dratatra.framework.view.bean.gis.geometry.Point;

public class PointMarker
{
	public boolean isAdded = false;
	public boolean visible = false;
	public Point point;
	public Object attribute;
}
