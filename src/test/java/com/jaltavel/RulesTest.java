/*
 * Tests the rules without launching the game. ShuffleQueue is checked for its cycles, its handling
 * of a single track and putBack. MusicDimension is checked for how it maps event names and levels.
 * ShufflerConfig is checked for its fallback, clamping and break picks. Tracks are built directly,
 * and a RandomSource that always answers 0 makes picks predictable.
 */
package com.jaltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, without the game. */
class RulesTest {
	private static final RandomSource RANDOM = RandomSource.create();
	/** Always picks the first candidate. */
	private static final RandomSource FIRST = new RandomSource() {
		@Override
		public int nextInt(int bound) {
			return 0;
		}
	};

	/**
	 * The map keeps insertion order and is keyed by each sound's location, with every track under
	 * music.game. So FIRST's index 0 means the first name given.
	 */
	private static Map<Identifier, MusicLibrary.Track> tracks(String... names) {
		Map<Identifier, MusicLibrary.Track> tracks = new LinkedHashMap<>();
		for (String name : names) {
			Sound sound = new Sound(Identifier.withDefaultNamespace(name), 1);
			tracks.put(sound.getLocation(), new MusicLibrary.Track(Identifier.withDefaultNamespace("music.game"), sound));
		}
		return tracks;
	}

	@Test
	void shuffleQueueCyclesWithoutRepeats() {
		ShuffleQueue queue = new ShuffleQueue();
		Identifier last = null;
		// Twenty cycles of three picks each: no id repeats inside a cycle, and no pick equals the
		// one just before it, even across a cycle boundary.
		for (int cycle = 0; cycle < 20; cycle++) {
			Set<Identifier> played = new HashSet<>();
			for (int i = 0; i < 3; i++) {
				Identifier id = queue.next(tracks("a", "b", "c"), RANDOM).id();
				assertTrue(played.add(id));
				assertNotEquals(last, id);
				last = id;
			}
		}
		// With one track, the no-repeat rule cannot hold, so the same track comes back rather than
		// nothing.
		Map<Identifier, MusicLibrary.Track> single = tracks("a");
		assertEquals(queue.next(single, RANDOM), queue.next(single, RANDOM));

		// FIRST picks a and putBack returns it, so the next pick is a again rather than b, the
		// only one left.
		ShuffleQueue fresh = new ShuffleQueue();
		fresh.putBack(fresh.next(tracks("a", "b"), FIRST));
		assertEquals("a", fresh.next(tracks("a", "b"), FIRST).id().getPath());
	}

	private static MusicDimension ofMusic(String path) {
		return MusicDimension.ofMusic(Identifier.withDefaultNamespace(path));
	}

	@Test
	void musicDimensions() {
		assertEquals(MusicDimension.NETHER, ofMusic("music.nether.crimson_forest"));
		for (String end : new String[] {"music.end", "music.end.boss", "music.dragon", "music.credits"}) {
			assertEquals(MusicDimension.END, ofMusic(end));
		}
		// music.end.boss counts as End but music.endless does not, so the End match needs the dot.
		// Non-music events such as ambient.cave fall to the overworld.
		assertEquals(MusicDimension.OVERWORLD, ofMusic("music.endless"));
		assertEquals(MusicDimension.OVERWORLD, ofMusic("ambient.cave"));
		assertNull(ofMusic("music.menu"));
		// Levels are matched by dimension type: overworld_caves counts as overworld, and an
		// unknown type gives null.
		assertEquals(MusicDimension.OVERWORLD, MusicDimension.of(new ClientLevel(new Holder<>(BuiltinDimensionTypes.OVERWORLD_CAVES))));
		assertNull(MusicDimension.of(new ClientLevel(new Holder<>(Identifier.fromNamespaceAndPath("x", "custom")))));
	}

	@Test
	void configFallsBackAndClamps(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("jaltavel.json");
		String defaults = new Gson().toJson(new ShufflerConfig());
		// An empty file and a truncated one both load as the defaults, compared through Gson's
		// JSON of each.
		for (String broken : new String[] {"", "{\"enabled\": "}) {
			Files.writeString(file, broken);
			assertEquals(defaults, new Gson().toJson(ShufflerConfig.load(file)));
		}
		// Worked case: -5 clamps to 0, and 5000 clamps to MAX_BREAK_SECONDS.
		Files.writeString(file, "{\"minBreakSeconds\": -5, \"maxBreakSeconds\": 5000}");
		ShufflerConfig config = ShufflerConfig.load(file);
		assertEquals(0, config.minBreakSeconds);
		assertEquals(ShufflerConfig.MAX_BREAK_SECONDS, config.maxBreakSeconds);

		// With the minimum above the maximum, the picks still span 100 to 600 ticks, which is 5 to
		// 30 seconds at 20 ticks a second. The two bounds serve as a range either way, and 2000
		// draws make reaching both ends all but certain.
		config.minBreakSeconds = 30;
		config.maxBreakSeconds = 5;
		IntSummaryStatistics ticks = IntStream.range(0, 2000).map(i -> config.pickBreakTicks(RANDOM)).summaryStatistics();
		assertEquals(List.of(100, 600), List.of(ticks.getMin(), ticks.getMax()));
	}
}
