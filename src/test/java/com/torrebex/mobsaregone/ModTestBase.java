package com.torrebex.mobsaregone;

import com.torrebex.mobsaregone.network.ConfigUiState;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Starts the mod once for the whole JVM, as the stand-in loader does (PlatformHooks.init runs only
 * once), and gives each test empty config files, empty levels, no screen and a joined player.
 */
abstract class ModTestBase {
	static MinecraftServer server;
	static class_3222 player;
	static final class_310 client = class_310.method_1551();

	@BeforeAll
	static void startGame() {
		server = Main.start();
		player = Main.player();
	}

	@BeforeEach
	void resetWorld() throws IOException {
		Path configDir = PlatformHooks.get().configDir();
		if (Files.exists(configDir)) {
			try (Stream<Path> files = Files.list(configDir)) {
				for (Path file : files.toList()) {
					Files.delete(file);
				}
			}
		}
		MobsAreGone.loadConfig();
		server.method_3738().forEach(level -> level.getEntities().clear());
		client.field_1755 = null;
		if (client.method_1562() == null) {
			Main.run("join");
		}
		ConfigUiState.consumePendingOpen();
		player.messages.clear();
	}

	@AfterEach
	void noMixinErrors() {
		assertEquals(List.of(), MixinAgent.errors());
	}

	static class_1299<?> type(String path) {
		return class_7923.field_41177.method_17966(class_2960.method_60655("minecraft", path)).orElseThrow();
	}

	/** Runs a command as the server console and gives what it answered. */
	static List<String> console(String command) {
		List<String> output = new ArrayList<>();
		output.add("result " + server.runCommand(server.consoleSource(output::add), command));
		return output;
	}

	static Path configFile(String name) {
		return PlatformHooks.get().configDir().resolve(name);
	}
}
