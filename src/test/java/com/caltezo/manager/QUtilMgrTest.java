/*
 * Checks the utility round trips. A fixed WGS84 point projects to its KATEC position within 3 m
 * and comes back within 3 m by the haversine distance. Little-endian writes produce the expected
 * bytes, which chained reads recover. Text decoding stops at the first zero byte.
 */
package com.caltezo.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;

import org.junit.Test;

public class QUtilMgrTest
{
	@Test
	public void convertsPositionsBytesAndText()
	{
		// Seoul City Hall: WGS84 lon/lat and its KATEC x/y, both ways within 3 m
		QUtilMgr.geodata katec = QUtilMgr.LonLat2Katec(126.9779, 37.5663);
		assertEquals(309904, katec.x, 3);
		assertEquals(552058, katec.y, 3);
		QUtilMgr.geodouble wgs = QUtilMgr.Katec2LonLat(309904, 552058);
		assertEquals(0, QUtilMgr.ComparePositionRange(126.9779, 37.5663, wgs.x, wgs.y), 3);
		// 1000 / 111195 degrees of latitude is about 1000 m, because one degree on the 6371008.8 m
		// sphere is about 111195 m.
		assertEquals(1000, QUtilMgr.ComparePositionRange(127, 37.5, 127, 37.5 + 1000 / 111195.0), 1);

		// Little-endian on the wire
		byte[] buf = new byte[10];
		assertEquals(4, QUtilMgr.setByteWithInt(buf, 0, 0x12345678));
		assertEquals(8, QUtilMgr.setByteWithInt(buf, 4, -2));
		assertEquals(10, QUtilMgr.setByteWithShort(buf, 8, (short) 0xABCD));
		assertArrayEquals(new byte[] { 0x78, 0x56, 0x34, 0x12, (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xCD, (byte) 0xAB }, buf);
		// next carries the offset between the reads: 0, then 4, then 8, and finally 10 after the
		// short.
		int[] next = { 0 };
		assertEquals(0x12345678, QUtilMgr.intFromByte(buf, next[0], next));
		assertEquals(-2, QUtilMgr.intFromByte(buf, next[0], next));
		assertEquals((short) 0xABCD, QUtilMgr.shortFromByte(buf, next[0], next));
		assertEquals(10, next[0]);
		assertEquals(-2, QUtilMgr.intFromByte(buf, 4));

		// EUC-KR text ends at its first 0
		byte[] text = "서울시청\0남은값".getBytes(Charset.forName("EUC-KR"));
		assertEquals("서울시청", QUtilMgr.stringFromByte(text));
		assertEquals("서울", QUtilMgr.stringFromByte(new byte[] { (byte) 0xBC, (byte) 0xAD, (byte) 0xBF, (byte) 0xEF }));
	}
}
