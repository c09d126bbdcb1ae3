/*
 * Plain bean for clustering request parameters: bounding box, cluster width and height as strings,
 * zoom level, a flag, and the minimum reported cluster size. level and clusterNum default to zero.
 */
package com.dratatra.framework.common.util.gis.cluster;

public class ClusterParms
{
	private String bbox;
	/**
	 * Stored as text, so it must be parsed into the double sizes that CommonClusterUtil expects
	 * before use.
	 */
	private String clusterHeight;
	private String clusterWidth;
	private int level = 0;
	private int flag;
	private int clusterNum = 0;

	/**
	 * @return the clusterNum
	 */
	public int getClusterNum()
	{
		return clusterNum;
	}

	/**
	 * @param clusterNum
	 *            the clusterNum to set
	 */
	public void setClusterNum(int clusterNum)
	{
		this.clusterNum = clusterNum;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	public String getBbox()
	{
		return bbox;
	}

	public void setBbox(String bbox)
	{
		this.bbox = bbox;
	}

	public String getClusterHeight()
	{
		return clusterHeight;
	}

	public void setClusterHeight(String clusterHeight)
	{
		this.clusterHeight = clusterHeight;
	}

	public String getClusterWidth()
	{
		return clusterWidth;
	}

	public void setClusterWidth(String clusterWidth)
	{
		this.clusterWidth = clusterWidth;
	}

	/**
	 * @return the level
	 */
	public int getLevel()
	{
		return level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(int level)
	{
		this.level = level;
	}

}
