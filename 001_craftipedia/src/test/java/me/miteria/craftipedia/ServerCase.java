package me.miteria.craftipedia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;

/**
 * Starts the stand-in server, as its console does, in the tests' working folder (target/server)
 * with target/Craftipedia.jar in plugins/, and types lines at its console.
 */
abstract class ServerCase {
	static final Path DATA = Paths.get("plugins", "Craftipedia");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Console console;

	@BeforeEach
	void freshPluginsFolder() throws IOException {
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins))
			try (Stream<Path> paths = Files.walk(plugins)) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		Files.createDirectories(plugins);
		Files.copy(Paths.get(System.getProperty("pluginJar")), plugins.resolve("Craftipedia.jar"));
		Craftipedia.recipes.clear();
		Craftipedia.inUse.clear();
		Craftipedia.invView.clear();
	}

	/** Starts the server; returns what it printed. */
	String start() {
		console = new Console(new PrintStream(out, true));
		return printed();
	}

	/** Types one line at the console; returns what it printed. */
	String type(String line) {
		console.type(line);
		return printed();
	}

	/** What was printed since the last look. */
	String printed() {
		String text = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return text;
	}

	Player alex() {
		return console.getServer().getPlayer("Alex");
	}

	static void assertShows(String printed, String... texts) {
		for (String text : texts)
			assertTrue(printed.contains(text), "expected \"" + text + "\" in:\n" + printed);
	}

	/** Writes a file under plugins/Craftipedia. */
	static void write(String name, String text) throws IOException {
		Path path = DATA.resolve(name);
		Files.createDirectories(path.getParent());
		Files.writeString(path, text);
	}

	/** The jar's config.yml with one text replaced. */
	static String shippedConfig(String text, String replacement) throws IOException {
		try (InputStream in = ServerCase.class.getResourceAsStream("/config.yml")) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(text, replacement);
		}
	}
}
