/*
 * Drives the Music & Sounds screen in the launched game and checks the text of the listed entries
 * and the config file they write. The first test starts from 105-second breaks, clicks entry 6 and
 * sets entry 4 to 1000. The second clicks the skip entry while in a world.
 */
package com.jaltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The entries in Music & Sounds, through the launched game. */
class OptionsTest {
	@TempDir
	Path dir;

	@Test
	void entriesShowTheirTextsAndChangeTheSettings() throws Exception {
		// Worked case: the stored 105 seconds show as 1 minute 30 seconds. Clicking entry 6 turns
		// matchDimension on. Setting the shortest break to 1000 stores 1020 in both bounds, so the
		// longest break is raised to follow.
		Game game = new Game(this.dir).config("{\"minBreakSeconds\": 105, \"maxBreakSeconds\": 105}");
		String output = game.run("screen sound_options", "click 6", "set 4 1000");
		assertTrue(output.contains("2. Music Shuffle\n3. Shuffle Music: ON [active]"), output);
		assertTrue(output.contains("4. Shortest Break: 1 minute 30 seconds [active] - "), output);
		assertTrue(output.contains("10. Skip Track [inactive] - Stops the current track and plays the next one. Key: 17"), output);
		// No raw translation key may show, so every entry's text must resolve.
		assertFalse(output.contains("jaltavel."), output);
		assertTrue(output.contains("5. Longest Break: 17 minutes [active]"), output);
		JsonObject config = JsonParser.parseString(Files.readString(game.configFile())).getAsJsonObject();
		assertTrue(config.get("matchDimension").getAsBoolean());
		assertEquals(1020, config.get("minBreakSeconds").getAsInt());
		assertEquals(1020, config.get("maxBreakSeconds").getAsInt());
	}

	@Test
	void skipButtonStartsTheNextTrackInAWorld() throws Exception {
		String output = new Game(this.dir).sounds("minecraft", "{\"music.game\": {\"sounds\": [\"music/a\", \"music/b\"]}}")
				.run("join overworld", "tick", "screen sound_options", "click 10");
		assertTrue(output.contains("10. Skip Track [active]"), output);
		// Two sound lines come after the click with no tick between them, so the skip entry acts
		// at once.
		assertEquals(2, ShuffleTest.sounds(output.substring(output.indexOf("> click 10"))).size(), output);
	}
}
