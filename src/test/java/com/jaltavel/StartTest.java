/*
 * Starting the game with no commands loads the config, raises a longest break below the shortest
 * up to it (30 becomes 90), and writes the whole config back with every other field at its
 * default.
 */
package com.jaltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	@TempDir
	Path dir;

	@Test
	void settingsAreClampedAndWrittenBackAtStart() throws Exception {
		Game game = new Game(this.dir).config("{\"minBreakSeconds\": 90, \"maxBreakSeconds\": 30}");
		game.run();
		JsonObject expected = new Gson().toJsonTree(new ShufflerConfig()).getAsJsonObject();
		expected.addProperty("minBreakSeconds", 90);
		expected.addProperty("maxBreakSeconds", 90);
		assertEquals(expected, JsonParser.parseString(Files.readString(game.configFile())));
	}
}
