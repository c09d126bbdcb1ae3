/*
 * Base class for geometry beans that holds the type-name constants.
 */
package com.dratatra.framework.view.bean.gis.geometry;

public class Geometry {
	public static String POLYLINE = "polyline";
	public static String EXTENT = "extent";
	public static String MAPPOINT = "mappoint";
	public static String MULTIPOINT = "multipoint";
	public static String POLYGON = "polygon";

	public Geometry()
	{

	}

	/**
	 * Returns null, and none of the shown subclasses override it.
	 */
	public String getType()
	{
		return null;
	}
}
