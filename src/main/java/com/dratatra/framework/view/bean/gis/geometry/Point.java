/*
 * Point geometry with public x and y doubles that are set directly or parsed from text.
 */
package com.dratatra.framework.view.bean.gis.geometry;

/**
 * 几何要素Point
 * 
 * <pre>
 *   <b>说明：</b>
 *       该类为通用的几何要素Point类，可以解析“108.432487, 22.8105954” 或者“108.432487,22.8105954”还有“108.432487 22.8105954”的字符串，可以通过setX().setY()设置坐标
 *   </pre>
 */
public class Point extends Geometry
{
	public Point(double xx, double yy)
	{
		this.x = xx;
		this.y = yy;
	}

	public Point(String pointStr)
	{
		// Parsing trims the text and removes parentheses and double quotes before splitting.
		if (pointStr != null && !pointStr.equals("")) {
			pointStr = pointStr.trim();
			pointStr = pointStr.replace("(", "");
			pointStr = pointStr.replace(")", "");
			pointStr = pointStr.replace("\"", "");
			String[] points = pointStr.split(",");

			// Without a comma the split gives one part, so the text is split on spaces instead,
			// e.g. "108.4 22.8".
			if (points.length < 2)
				points = pointStr.split(" ");
			// With fewer than two parts x and y stay 0.0, and parts beyond the second are ignored.
			if (points.length < 2) {
				return;
			}
			this.x = Double.parseDouble(points[0]);
			this.y = Double.parseDouble(points[1]);
		}
	}

	public Point() {
	}

	public double getX() {
		return this.x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return this.y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * These initializers run before any constructor body, so they never overwrite values set
	 * there.
	 */
	public double x = 0.0D;
	public double y = 0.0D;
}
