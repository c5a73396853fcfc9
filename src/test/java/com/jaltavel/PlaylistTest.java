/*
 * Checks which files one shuffle cycle plays under several flags, by joining a dimension and
 * pressing key 17 again and again in the launched game. SOUNDS mixes plain files, a record, an
 * event reference, a missing event, and menu, boss, credits and nether events. A second namespace
 * adds one more track.
 */
package com.jaltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Which tracks the playlist holds, through the launched game. */
class PlaylistTest {
	private static final String SOUNDS = "{\"music.game\": {\"sounds\": [\"music/a\", \"records/disc\", {\"name\": \"ambient.tune\", \"type\": \"event\"},"
			+ " {\"name\": \"missing.event\", \"type\": \"event\"}]}, \"ambient.tune\": {\"sounds\": [\"music/r\"]},"
			+ " \"music.menu\": {\"sounds\": [\"music/m\"]}, \"music.dragon\": {\"sounds\": [\"music/d\"]},"
			+ " \"music.credits\": {\"sounds\": [\"music/c\"]}, \"music.nether.basalt\": {\"sounds\": [\"music/n\"]}}";

	@TempDir
	Path dir;

	/** The files played by joining a world and skipping the given number of times. */
	private Set<String> played(String config, String dimension, int skips) throws Exception {
		// The join comes first, followed by skips presses, and each press also runs one tick.
		String[] commands = new String[skips + 1];
		Arrays.fill(commands, "key 17");
		commands[0] = "join " + dimension;
		Set<String> played = new HashSet<>();
		for (String[] sound : ShuffleTest.sounds(new Game(this.dir).sounds("minecraft", SOUNDS)
				.sounds("other", "{\"music.x\": {\"sounds\": [\"music/o\"]}}").config(config).run(commands))) {
			if (sound[1].equals("play")) {
				// Files in the minecraft namespace lose their prefix, and others keep it, hence
				// other:music/o below.
				played.add(sound[2].replace("minecraft:music/", ""));
			}
		}
		return played;
	}

	@Test
	void oneCycleHoldsEveryTrackTheSettingsLetIn() throws Exception {
		// Defaults: records/disc is left out, the ambient.tune reference expands to r,
		// missing.event adds nothing, menu music is out, and boss and credits music are in.
		assertEquals(Set.of("a", "r", "d", "c", "n", "other:music/o"), played("{}", "overworld", 6));
		assertEquals(Set.of("a", "r", "m", "c", "n", "other:music/o"),
				played("{\"includeMenuMusic\": true, \"includeBossMusic\": false}", "overworld", 6));
		// In the nether with matchDimension on, only nether music is left, plus menu music, which
		// belongs to no dimension.
		assertEquals(Set.of("n", "m"), played("{\"matchDimension\": true, \"includeMenuMusic\": true}", "the_nether", 6));
	}
}
