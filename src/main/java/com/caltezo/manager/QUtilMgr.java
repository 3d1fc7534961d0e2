/*
 * Reads and writes little-endian integers in byte buffers, decodes zero-terminated EUC-KR text,
 * measures the distance between WGS84 points, and converts between WGS84 longitude/latitude and
 * integer KATEC grid positions. LonLat2Katec first moves the point onto Bessel with shiftDatum,
 * then projects it with the transverse Mercator series built on meridian. Katec2LonLat inverts
 * those series on Bessel and then shifts the result back to WGS84. Every method is static and
 * shares only the final constants below, so the calls need no order.
 */
package com.caltezo.manager;

import java.nio.charset.Charset;

/**
 * Byte, text and position helpers. The wire is little-endian; KATEC is the Korean TM grid on the
 * Bessel 1841 ellipsoid, shifted to and from WGS84 through geocentric coordinates.
 */
public class QUtilMgr
{
	/**
	 * Integer KATEC position in metres as LonLat2Katec returns it: x is easting, y is northing,
	 * both rounded to the nearest metre.
	 */
	public static class geodata
	{
		public int x, y;
	}

	/**
	 * Degrees as Katec2LonLat returns them: x is longitude and y is latitude, the same order
	 * ComparePositionRange takes its arguments.
	 */
	public static class geodouble
	{
		public double x, y;
	}

	/**
	 * Semi-major axes in metres and flattenings of the two ellipsoids; shiftDatum takes them in
	 * source-then-target order.
	 */
	private static final double WGS_A = 6378137.0, WGS_F = 1 / 298.257223563;
	private static final double BES_A = 6377397.155, BES_F = 1 / 299.1528128;
	/**
	 * These metre offsets are added to Bessel-side geocentric coordinates to reach WGS84, and
	 * subtracted to go the other way.
	 */
	private static final double DX = -146.43, DY = 507.89, DZ = 681.46; // Bessel -> WGS84
	/**
	 * K0 scales every projected distance, LON0 is the meridian where easting equals FE, and LAT0
	 * is the latitude where northing equals FN.
	 */
	private static final double K0 = 0.9999, LAT0 = Math.toRadians(38), LON0 = Math.toRadians(128);
	private static final double FE = 400000, FN = 600000;
	/**
	 * E2 is the Bessel eccentricity squared, derived from the flattening as f(2 - f); EP2 is the
	 * second eccentricity squared used in the series terms.
	 */
	private static final double E2 = BES_F * (2 - BES_F), EP2 = E2 / (1 - E2);
	private static final double M1 = 1 - E2 / 4 - 3 * E2 * E2 / 64 - 5 * Math.pow(E2, 3) / 256;	// meridian arc's first term

	// next[0] is set to the offset after the value
	public static int intFromByte(byte[] buf, int offset, int[] next)
	{
		// Sets next before reading, so a caller can chain reads by passing next[0] back as the
		// offset; next needs at least one element.
		next[0] = offset + 4;
		return intFromByte(buf, offset);
	}

	public static int intFromByte(byte[] buf, int offset)
	{
		// Reads the low byte first; the lower three bytes are masked to 0..255 so their sign bits
		// do not spread, while the top byte keeps its sign, so FE FF FF FF gives -2.
		return (buf[offset] & 0xff) | (buf[offset + 1] & 0xff) << 8 | (buf[offset + 2] & 0xff) << 16 | buf[offset + 3] << 24;
	}

	public static short shortFromByte(byte[] buf, int offset, int[] next)
	{
		next[0] = offset + 2;
		// The high byte is left unmasked: its sign extension lands above bit 15, and the cast to
		// short drops it.
		return (short) ((buf[offset] & 0xff) | buf[offset + 1] << 8);
	}

	public static int setByteWithInt(byte[] buf, int offset, int value)
	{
		// Writes the low 16 bits, then the high 16 bits, each little-endian, and returns offset +
		// 4; 0x12345678 becomes 78 56 34 12.
		offset = setByteWithShort(buf, offset, (short) value);
		return setByteWithShort(buf, offset, (short) (value >> 16));
	}

	public static int setByteWithShort(byte[] buf, int offset, short value)
	{
		// Returns the offset after the two bytes so writes can be chained; an offset within two
		// bytes of the array end throws.
		buf[offset] = (byte) value;
		buf[offset + 1] = (byte) (value >> 8);
		return offset + 2;
	}

	// EUC-KR text up to the first 0
	public static String stringFromByte(byte[] buf)
	{
		// Stops at the first zero byte, or at the array end when there is none; a leading zero
		// gives an empty string.
		int len = 0;
		while (len < buf.length && buf[len] != 0)
			len++;
		return new String(buf, 0, len, Charset.forName("EUC-KR"));
	}

	// Distance in metres between two WGS84 points (haversine)
	public static double ComparePositionRange(double lon1, double lat1, double lon2, double lat2)
	{
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		// h lies in 0..1 and is the squared sine of half the central angle between the points.
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		// The central angle times the sphere radius in metres; one degree of latitude on this
		// sphere is about 111195 m.
		return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
	}

	public static geodata LonLat2Katec(double lon, double lat)
	{
		// sign -1 subtracts the datum shift, going from WGS84 onto Bessel; p holds the Bessel
		// longitude and latitude in radians.
		double[] p = shiftDatum(Math.toRadians(lon), Math.toRadians(lat), WGS_A, WGS_F, BES_A, BES_F, -1);
		double phi = p[1], n = BES_A / Math.sqrt(1 - E2 * Math.sin(phi) * Math.sin(phi));
		// n is the prime-vertical radius, and t and c are the series terms at phi; a is the
		// longitude offset from LON0 scaled by cos(phi).
		double t = Math.pow(Math.tan(phi), 2), c = EP2 * Math.pow(Math.cos(phi), 2), a = (p[0] - LON0) * Math.cos(phi);
		geodata pos = new geodata();
		// The easting is FE plus the odd-power series in a, so a point on LON0 (a = 0) gets x
		// exactly FE.
		pos.x = (int) Math.round(FE + K0 * n * (a + (1 - t + c) * Math.pow(a, 3) / 6
				+ (5 - 18 * t + t * t + 72 * c - 58 * EP2) * Math.pow(a, 5) / 120));
		// The northing is the arc length from LAT0 to phi plus the even-power series, so a point
		// on LON0 at LAT0 gets y exactly FN.
		pos.y = (int) Math.round(FN + K0 * (meridian(phi) - meridian(LAT0) + n * Math.tan(phi) * (a * a / 2
				+ (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24 + (61 - 58 * t + t * t + 600 * c - 330 * EP2) * Math.pow(a, 6) / 720)));
		return pos;
	}

	public static geodouble Katec2LonLat(int x, int y)
	{
		// mu is the rectifying latitude of the meridian arc that y stands for, measured from the
		// equator by adding meridian(LAT0) back.
		double mu = (meridian(LAT0) + (y - FN) / K0) / (BES_A * M1);
		double e1 = (1 - Math.sqrt(1 - E2)) / (1 + Math.sqrt(1 - E2));
		// phi1 is the footpoint latitude, where the meridian arc equals that length, found from
		// the series in e1.
		double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu) + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
				+ 151 * Math.pow(e1, 3) / 96 * Math.sin(6 * mu) + 1097 * Math.pow(e1, 4) / 512 * Math.sin(8 * mu);
		double s = 1 - E2 * Math.sin(phi1) * Math.sin(phi1), n1 = BES_A / Math.sqrt(s), r1 = BES_A * (1 - E2) / Math.pow(s, 1.5);
		double c1 = EP2 * Math.pow(Math.cos(phi1), 2), t1 = Math.pow(Math.tan(phi1), 2), d = (x - FE) / (n1 * K0);
		// The latitude is corrected from phi1 by the even series in d, which is the easting offset
		// in units of n1 * K0.
		double phi = phi1 - n1 * Math.tan(phi1) / r1 * (d * d / 2 - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * EP2) * Math.pow(d, 4) / 24
				+ (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * EP2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
		// The longitude is LON0 plus the odd series in d over cos(phi1), so x = FE gives exactly
		// LON0.
		double lam = LON0 + (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
				+ (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * EP2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / Math.cos(phi1);
		// sign +1 adds the shift, taking the Bessel point to WGS84 before it is converted to
		// degrees.
		double[] p = shiftDatum(lam, phi, BES_A, BES_F, WGS_A, WGS_F, 1);
		geodouble pos = new geodouble();
		pos.x = Math.toDegrees(p[0]);
		pos.y = Math.toDegrees(p[1]);
		return pos;
	}

	// Meridian arc length on the Bessel ellipsoid from the equator to phi
	private static double meridian(double phi)
	{
		// A series in E2 up to the third power; its first coefficient is M1, which Katec2LonLat
		// divides by to invert the leading term.
		return BES_A * (M1 * phi
				- (3 * E2 / 8 + 3 * E2 * E2 / 32 + 45 * Math.pow(E2, 3) / 1024) * Math.sin(2 * phi)
				+ (15 * E2 * E2 / 256 + 45 * Math.pow(E2, 3) / 1024) * Math.sin(4 * phi) - 35 * Math.pow(E2, 3) / 3072 * Math.sin(6 * phi));
	}

	// Moves a point (radians, height 0) from one ellipsoid to the other through ECEF, adding sign * (DX, DY, DZ)
	private static double[] shiftDatum(double lam, double phi, double a1, double f1, double a2, double f2, int sign)
	{
		double e21 = f1 * (2 - f1), e22 = f2 * (2 - f2);
		double n = a1 / Math.sqrt(1 - e21 * Math.sin(phi) * Math.sin(phi));
		// Converts to geocentric XYZ on the source ellipsoid at height 0, then applies the shift.
		double x = n * Math.cos(phi) * Math.cos(lam) + sign * DX;
		double y = n * Math.cos(phi) * Math.sin(lam) + sign * DY;
		double z = n * (1 - e21) * Math.sin(phi) + sign * DZ;
		// The first latitude guess is atan2(z, p(1 - e^2)); each pass then recomputes n on the
		// target ellipsoid and refines it, for five fixed passes with no convergence test.
		double p = Math.hypot(x, y), lat = Math.atan2(z, p * (1 - e22));
		for (int i = 0; i < 5; i++)
		{
			n = a2 / Math.sqrt(1 - e22 * Math.sin(lat) * Math.sin(lat));
			lat = Math.atan2(z + e22 * n * Math.sin(lat), p);
		}
		// The longitude comes straight from atan2(y, x), so it needs no iteration and lies in
		// -pi..pi.
		return new double[] { Math.atan2(y, x), lat };
	}
}
