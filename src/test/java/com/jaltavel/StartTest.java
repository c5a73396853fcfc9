package com.jaltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
		JsonObject config = JsonParser.parseString(Files.readString(game.configFile())).getAsJsonObject();
		JsonObject expected = JsonParser.parseString("{\"enabled\": true, \"minBreakSeconds\": 90, \"maxBreakSeconds\": 90,"
				+ " \"matchDimension\": false, \"includeMenuMusic\": false, \"includeBossMusic\": true, \"includeCreditsMusic\": true}")
				.getAsJsonObject();
		assertEquals(expected, config);
	}
}
