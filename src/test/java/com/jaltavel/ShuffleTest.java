/*
 * Runs the launched game with three game tracks plus credits music and reads the printed sound
 * lines. From them it checks play order, break timing, the skip key, and the hand-back to vanilla
 * music. sounds() parses each line of the form [tick N] action file (event), and the other game
 * tests use it too.
 */
package com.jaltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shuffle, skip and stepping-aside jobs, through the launched game. */
class ShuffleTest {
	private static final String THREE_TRACKS = "{\"music.game\": {\"sounds\": [\"music/a\", \"music/b\"]}, \"music.creative\": {\"sounds\": [\"music/c\"]},"
			+ " \"music.credits\": {\"sounds\": [\"music/credits\"]}}";
	/**
	 * Groups: the tick number, the action word such as play or stop, the sound file, and the event
	 * in parentheses.
	 */
	private static final Pattern SOUND = Pattern.compile("\\[tick (\\d+)] (\\w+) (\\S+) \\((\\S+)\\)");

	@TempDir
	Path dir;

	/** The sound lines: tick, what, file and event. */
	static List<String[]> sounds(String output) {
		List<String[]> sounds = new ArrayList<>();
		for (Matcher line = SOUND.matcher(output); line.find(); ) {
			sounds.add(new String[] {line.group(1), line.group(2), line.group(3), line.group(4)});
		}
		return sounds;
	}

	@Test
	void playsEveryTrackOnceWithTheSetBreaks() throws Exception {
		String output = new Game(this.dir).sounds("minecraft", THREE_TRACKS)
				.config("{\"minBreakSeconds\": 5, \"maxBreakSeconds\": 5, \"includeCreditsMusic\": false}")
				.run("join overworld", "tick 600");
		// Every sound lasts 40 ticks, so a 100-tick break puts 140 ticks between two starts.
		List<String[]> plays = sounds(output).stream().filter(sound -> sound[1].equals("play")).toList();
		// Credits are off, so a cycle holds a, b and c. The first three plays are three distinct
		// files, and the fourth starts the next cycle.
		assertEquals(4, plays.size(), output);
		for (int i = 1; i < plays.size(); i++) {
			assertEquals(140, Integer.parseInt(plays.get(i)[0]) - Integer.parseInt(plays.get(i - 1)[0]), output);
		}
		assertEquals(3, plays.stream().limit(3).map(play -> play[2]).distinct().count(), output);
		// Each play also shows a now-playing toast.
		assertEquals(4, output.split("\\[toast] Now playing").length - 1, output);
	}

	@Test
	void skipKeyStopsTheTrackAndStartsAnotherInTheSameTick() throws Exception {
		List<String[]> sounds = sounds(new Game(this.dir).sounds("minecraft", THREE_TRACKS).run("join overworld", "tick", "key 17"));
		// After one tick plays a track, the key press stops that file and plays a different one in
		// the same tick.
		assertEquals(3, sounds.size());
		assertEquals(List.of("stop", sounds.get(0)[2]), List.of(sounds.get(1)[1], sounds.get(1)[2]));
		assertEquals(List.of("play", sounds.get(1)[0]), List.of(sounds.get(2)[1], sounds.get(2)[0]));
		assertFalse(sounds.get(2)[2].equals(sounds.get(0)[2]));
	}

	@Test
	void vanillaMusicTakesOverUnderCreditsAndWhenDisabled() throws Exception {
		Game game = new Game(this.dir).sounds("minecraft", THREE_TRACKS);
		// Under the credits screen, the last sound comes from music.credits even though the
		// setting is off. Only the first play logs Now playing, so the shuffle stepped aside.
		String output = game.config("{\"includeCreditsMusic\": false}").run("join overworld", "tick", "screen credits", "tick 200");
		List<String[]> sounds = sounds(output);
		assertEquals("minecraft:music.credits", sounds.get(sounds.size() - 1)[3], output);
		assertEquals(1, output.split("INFO .* Now playing").length - 1, output);

		// With the shuffle disabled, vanilla's music.game plays and nothing is logged at INFO.
		output = game.config("{\"enabled\": false}").run("join overworld", "tick 150");
		assertTrue(output.contains(" (minecraft:music.game)"), output);
		assertFalse(output.contains("INFO"), output);
	}
}
