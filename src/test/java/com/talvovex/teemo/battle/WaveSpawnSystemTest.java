/*
 * Checks how WaveSpawnSystem's constructor reads a wave file written to a temporary file. It tests
 * the enemy total and wave count it reports, the infinite marker, and the rejection of a malformed
 * group.
 */
package com.talvovex.teemo.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.talvovex.teemo.specific.LevelShared;

public class WaveSpawnSystemTest {
	/**
	 * Writes the text as UTF-8 to a temp file that is removed when the JVM exits, and wraps it as
	 * a libGDX FileHandle.
	 */
	private static FileHandle wave(String text) throws IOException {
		File f = File.createTempFile("level", ".wave");
		f.deleteOnExit();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return new FileHandle(f);
	}

	@Test
	public void wavesCountTheirEnemiesAndOnlyBlocksWithGroupsAreWaves() throws IOException {
		LevelShared shared = new LevelShared();
		// Only two blocks of this text have group lines. Those two make the waves, and their
		// enemies add up to 6.
		WaveSpawnSystem waves = new WaveSpawnSystem(null, wave("-1 1\nTouch it.\n8\n40 1 1 2 4 2 3 3 0\n-5\nTITLE\nbody\n70 1 2 1 0\n"), null, shared, null, null);
		assertEquals(6, waves.getTotalEnemies());
		assertEquals(2, shared.getTotalEnemyWaves());
	}

	@Test
	public void anInfinityListHasNoEnemyTotal() throws IOException {
		LevelShared shared = new LevelShared();
		WaveSpawnSystem waves = new WaveSpawnSystem(null, wave("infinity\n0 30\n30 1 1 3 6\n"), null, shared, null, null);
		assertEquals(WaveSpawnSystem.INFINITE_WAVE_COUNT, waves.getTotalEnemies());
		assertEquals(WaveSpawnSystem.INFINITE_WAVE_COUNT, shared.getTotalEnemyWaves());
	}

	@Test
	public void aGroupMissingTokensRejectsTheFile() throws IOException {
		try {
			// A group line that stops after four tokens makes the constructor throw an Error whose
			// message contains "Waves file".
			new WaveSpawnSystem(null, wave("40 1 1 2\n"), null, new LevelShared(), null, null);
			fail();
		} catch (Error e) {
			assertTrue(e.getMessage().contains("Waves file"));
		}
	}
}
