/*
 * Checks how the geometry beans parse coordinate text and how Extent grows and tests containment.
 * Point and PointXY accept commas or spaces, parentheses and quotes. MultiPointXY splits its text
 * on semicolons. Malformed input gives zero coordinates rather than an exception.
 */
package com.dratatra.framework.view.bean.gis.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeometryTest {

	@Test
	public void pointParsesCommaSpaceParenthesesAndQuotes() {
		Point p = new Point("(108.432487, 22.8105954)");
		assertEquals(108.432487, p.getX(), 0);
		assertEquals(22.8105954, p.getY(), 0);
		assertEquals(2.5, new Point("\"1.5 2.5\"").getY(), 0);
		// A single number is not enough for a point, so x stays 0 instead of 7.
		assertEquals(0, new Point("7").getX(), 0);
	}

	@Test
	public void pointXYNeedsExactlyTwoParts() {
		PointXY p = new PointXY("(3 4)");
		assertEquals(3, p.getX(), 0);
		assertEquals(4, p.getY(), 0);
		// Three comma-separated parts are rejected as well: x stays 0 rather than taking the 1.
		assertEquals(0, new PointXY("1,2,3").getX(), 0);
	}

	@Test
	public void multiPointLeavesNullSlotForEmptyEntry() {
		// The empty text between the two semicolons becomes a null slot rather than being skipped,
		// so callers must check each element. The leading space and the mix of comma and space
		// separators still parse.
		PointXY[] points = new MultiPointXY(" 1,2;;3 4").getPoints();
		assertEquals(3, points.length);
		assertEquals(2, points[0].getY(), 0);
		assertNull(points[1]);
		assertEquals(3, points[2].getX(), 0);
	}

	@Test
	public void extentGrowsByUnionAndContainsItsEdge() {
		// This starts as a box of zero size at (1, 1); uniting it with (3, -2) stretches it to x
		// 1..3 and y -2..1.
		Extent e = new Extent(1, 1, 1, 1);
		e.unionPoint(new Point(3, -2));
		assertEquals(-2, e.getYmin(), 0);
		assertEquals(3, e.getXmax(), 0);
		// (3, 1) lies on the xmax edge and counts as inside, so the bounds are inclusive, while x
		// 3.1 falls just outside.
		assertTrue(e.contains(new Point(3, 1)));
		assertFalse(e.containsXY(3.1, 0));
	}
}
