/*
 * Rectangle kept as four coordinates. unionPoint only ever widens it, and contains tests a point
 * against the current edges, counting points on an edge as inside.
 */
package com.dratatra.framework.view.bean.gis.geometry;

/**
 * 几何要素Extent，矩形范围
 */
public class Extent extends Geometry
{
	private double xmin;
	private double ymin;
	private double xmax;
	private double ymax;

	public Extent(double xmin, double ymin, double xmax, double ymax)
	{
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
	}

	public double getXmin() {
		return xmin;
	}

	public double getYmin() {
		return ymin;
	}

	public double getXmax() {
		return xmax;
	}

	public double getYmax() {
		return ymax;
	}

	/**
	 * 扩大范围，使其包含该点
	 */
	public void unionPoint(Point point)
	{
		// Reads the point's fields directly. Example: extent (0,0,0,0) united with point (2,-1)
		// becomes xmin 0, ymin -1, xmax 2, ymax 0.
		xmin = Math.min(xmin, point.x);
		ymin = Math.min(ymin, point.y);
		xmax = Math.max(xmax, point.x);
		ymax = Math.max(ymax, point.y);
	}

	/**
	 * 点在范围内或边上时为true
	 */
	public boolean contains(Point point)
	{
		return containsXY(point.x, point.y);
	}

	public boolean containsXY(double x, double y)
	{
		// No check that min is at most max, so an extent built with xmin greater than xmax
		// contains no point at all.
		return x >= xmin && x <= xmax && y >= ymin && y <= ymax;
	}
}
