/*
 * Builds a game folder in a temporary directory, holding a resource pack with one sounds.json per
 * namespace and a config file. It then runs the launcher in a new JVM on the test's own class
 * path, pipes the commands to its standard input and returns everything it printed. The builders
 * return this so that calls chain, and run comes last.
 */
package com.jaltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/** Starts the stand-in game through the launcher in a new JVM, types the commands and returns what it printed. */
final class Game {
	final Path dir;
	final Path pack;

	Game(Path dir) {
		this.dir = dir;
		this.pack = dir.resolve("pack");
	}

	Game sounds(String namespace, String json) throws IOException {
		Files.createDirectories(this.pack.resolve("assets").resolve(namespace));
		Files.writeString(this.pack.resolve("assets").resolve(namespace).resolve("sounds.json"), json);
		return this;
	}

	Game config(String json) throws IOException {
		Files.createDirectories(this.dir.resolve("config"));
		Files.writeString(configFile(), json);
		return this;
	}

	Path configFile() {
		return this.dir.resolve("config").resolve("jaltavel.json");
	}

	String run(String... commands) throws Exception {
		Files.createDirectories(this.pack.resolve("assets"));
		// With --soundTicks 40, each sound lasts 40 ticks, and ShuffleTest's timing counts on
		// that. Merging the error stream puts log lines into the returned text.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.Launcher",
				"--gameDir", this.dir.toString(), "--resourcePack", this.pack.toString(), "--soundTicks", "40")
				.redirectErrorStream(true).start();
		try (Writer input = process.outputWriter()) {
			// The appended quit ends the game's read loop, and closing the writer ends its input.
			input.write(String.join("\n", commands) + "\nquit\n");
		}
		String output = new String(process.getInputStream().readAllBytes());
		// A non-zero exit fails the test, with the whole output as the message.
		assertEquals(0, process.waitFor(), output);
		return output;
	}
}
