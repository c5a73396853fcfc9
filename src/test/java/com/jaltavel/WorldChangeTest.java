/*
 * Plays a one-track world, joins the nether, ticks and leaves, then compares a transcript of the
 * run. transcript keeps the echoed commands and the sound lines. It cuts each sound line to its
 * action and file and names the first file played X.
 */
package com.jaltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The playing track through a change of world, through the launched game. */
class WorldChangeTest {
	@TempDir
	Path dir;

	/** The commands and the sounds that start and stop, the first track played named X. */
	private String transcript(String config) throws Exception {
		String output = new Game(this.dir)
				.sounds("minecraft", "{\"music.game\": {\"sounds\": [\"music/a\"]}, \"music.nether.basalt\": {\"sounds\": [\"music/n\"]}}")
				.config(config).run("join overworld", "tick", "join the_nether", "tick", "leave");
		List<String> lines = output.lines().filter(line -> line.startsWith("> ") || line.startsWith("[tick"))
				.map(line -> line.replaceAll("\\[tick \\d+] (\\w+ \\S+).*", "$1")).toList();
		return String.join("\n", lines).replace(ShuffleTest.sounds(output).get(0)[2], "X");
	}

	@Test
	void trackIsKeptThroughAChangeOfWorldAndStopsOnLeaving() throws Exception {
		// With matchDimension off, the overworld track survives the join and stops only on
		// leaving.
		assertEquals("> join overworld\n> tick\nplay X\n> join the_nether\n> tick\n> leave\nstop X\n> quit",
				transcript("{\"matchDimension\": false}"));
	}

	@Test
	void trackOfAnotherWorldStopsWithMatchDimension() throws Exception {
		// With matchDimension on, joining the nether stops X at once, and the next tick plays the
		// nether track.
		assertEquals("> join overworld\n> tick\nplay X\n> join the_nether\nstop X\n> tick\nplay minecraft:music/n\n> leave\nstop minecraft:music/n\n> quit",
				transcript("{\"matchDimension\": true}"));
	}
}
