/*
 * Checks Helper's arithmetic for experience levels and battle stakes, and its round trip of a map
 * through the encoded JSON form.
 */
package com.talvovex.teemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

import com.badlogic.gdx.utils.Base64Coder;

public class HelperTest {
	@Test
	public void levelsStartAtFiveHundredExpAndGrowByOneFifth() {
		// Level 1 starts at 500 exp and each next level needs one fifth more: 600, then 720. So
		// 499 is level 0, and 650 lies between 600 and 720, which makes it level 2, with 600
		// before it and 720 next.
		assertEquals(0, Helper.convertExpToLevel(499));
		assertEquals(1, Helper.convertExpToLevel(500));
		assertEquals(2, Helper.convertExpToLevel(650));
		assertEquals(600, Helper.getPreviousLevelExp(650));
		assertEquals(720, Helper.getNextLevelExp(650));
		// Below the first threshold the previous level's exp is 0.
		assertEquals(0, Helper.getPreviousLevelExp(100));
	}

	@Test
	public void aHigherRangedPlayerRisksMoreAndWinsLess() {
		// 1000 exp is level 4, range 1; 500 exp is range 0.
		assertEquals(100, Helper.calculateExpToSubtractBeforeBattle(500, 500));
		// From a base of 100, the higher-ranged side risks 150 and the lower-ranged side 50.
		assertEquals(150, Helper.calculateExpToSubtractBeforeBattle(1000, 500));
		assertEquals(50, Helper.calculateExpToSubtractBeforeBattle(500, 1000));
		assertEquals(0.5f, Helper.getMultiplierBetweenPlayers(true, 1000, 500), 0);
		assertEquals(46, Helper.convertLevelScoreToBattleScore(new int[] { 4000, 550 }));
		assertEquals(100, Helper.convertLevelScoreToBattleScore(new int[] { 20000 }));
	}

	@Test
	public void encodedJsonIsReversedBase64AndReadsBack() {
		// init has to run before the JSON calls.
		Helper.init();
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("16", 2.5f);
		String encoded = Helper.getJsonStringFromObject(values, true);
		// Reversing the encoded string and Base64-decoding it gives the JSON text, which starts
		// with the key.
		assertTrue(Base64Coder.decodeString(new StringBuilder(encoded).reverse().toString()).startsWith("{\"16\":"));
		assertEquals(values, Helper.getObjectFromJsonString(encoded, HashMap.class, true));
		// Text that cannot be decoded gives null rather than a map.
		assertNull(Helper.getObjectFromJsonString("%%%", HashMap.class, true));
	}
}
