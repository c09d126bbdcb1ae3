/*
 * Holds an array of PointXY, either given directly or parsed from a string of point texts
 * separated by semicolons.
 */
package com.dratatra.framework.view.bean.gis.geometry;

public class MultiPointXY extends Geometry
{
	/**
	 * Stays empty when the string constructor gets null or empty input.
	 */
	private PointXY[] m_points = new PointXY[0];

	public MultiPointXY(PointXY[] points)
	{
		m_points = points;
	}

	public MultiPointXY(String pointsStr)
	{
		if (pointsStr != null && !pointsStr.isEmpty())
		{
			pointsStr = pointsStr.trim();
			String[] points = pointsStr.split(";");
			String point = "";
			int count = points.length;
			m_points = new PointXY[count];
			for (int i = 0; i < count; i++)
			{
				point = points[i];
				// An empty segment such as the one in "1,2;;3,4" leaves a null slot instead of
				// shrinking the array, while trailing empty segments are dropped by split.
				if (points[i] == null || points[i].equals("")) {
					continue;
				}
				m_points[i] = new PointXY(point);
			}
		}
	}

	public PointXY[] getPoints()
	{
		return m_points;
	}
}
