/*
 * Point geometry with private x and y doubles that are set directly or parsed from "x,y" or "x y"
 * text.
 */
package com.dratatra.framework.view.bean.gis.geometry;

public class PointXY extends Geometry
{
	public PointXY(double xx, double yy)
    {
        x = xx;
        y = yy;
    }

    public PointXY(String pointStr)
    {
        if (pointStr != null && !pointStr.isEmpty())
        {
            pointStr = pointStr.trim();
            pointStr = pointStr.replace("(", "");
            pointStr = pointStr.replace(")", "");
            String[] points = pointStr.split(",");
            // The text needs exactly two parts, so "1,2,3" fails both splits and leaves 0,0, while
            // "1, 2" works because parseDouble trims the space.
            if(points.length!=2)
            {
                points = pointStr.split(" ");
            }
            if(points.length!=2)
            {
                return;
            }
            // Quotes are not stripped here, so quoted numbers throw NumberFormatException.
            x = Double.parseDouble(points[0]);
            y = Double.parseDouble(points[1]);
        }
    }

    public PointXY()
    {
    }

    public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * These zeros remain whenever parsing gives up or the input is null or empty.
	 */
	private double x = 0;
    private double y = 0;
}
