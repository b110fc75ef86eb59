// Stand-in for the game as Fabric Loader starts it: one integrated server and one client in one process,
// driven by lines on standard input (the README lists them). Settings: host.configDir, host.opLevel
// (default 4), host.dedicated (default false), host.gui (default 480x270).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1266;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3730;
import net.minecraft.class_437;
import net.minecraft.class_4482;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.server.MinecraftServer;

public final class Main {
	private static MinecraftServer server;
	private static class_3222 player;
	private static int mouseX = -1;
	private static int mouseY = -1;

	private Main() {
	}

	/**
	 * Unlike the game's Main, which parses launch arguments and runs the client loop, this reads
	 * standard input line by line until end of input or "quit". It ticks the client once after
	 * each line, even a line that failed.
	 */
	public static void main(String[] args) throws IOException {
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.strip().equals("quit"); line = in.readLine()) {
			line = line.stripLeading();
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			try {
				run(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e.getMessage());
			}
			class_310.method_1551().tick();
		}
	}

	/** Calls the "main" then the "client" entrypoints, starts the server and lets the client's player join; once only. */
	public static synchronized MinecraftServer start() {
		if (server == null) {
			FabricLoader loader = FabricLoader.getInstance();
			// The game's Main calls no entrypoints itself; Fabric Loader's hooks in the game do
			// that. Here they run only on the first start() call.
			loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
			loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
			server = new MinecraftServer(Boolean.getBoolean("host.dedicated"));
			server.start();
			player = server.addPlayer("Player", Integer.getInteger("host.opLevel", 4));
			class_310.method_1551().setConnection(player);
		}
		return server;
	}

	public static class_3222 player() {
		return player;
	}

	/** Runs one input line. */
	public static void run(String line) {
		String[] words = line.split(" +");
		String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
		class_310 client = class_310.method_1551();
		class_437 screen = client.field_1755;
		switch (words[0]) {
			case "console" -> server.runCommand(server.consoleSource(text -> System.out.println("[console] " + text)), rest);
			case "complete" -> System.out.println("completions: " + server.complete(server.playerSource(player), rest.replaceFirst("^/", "")));
			case "summon" -> {
				class_3218 level = words.length > 3 && words[3].equals("the_end") ? server.getEnd() : server.getOverworld();
				class_3730 reason = class_3730.byName(words.length > 2 ? words[2] : "command");
				System.out.println(words[1] + (summon(level, words[1], reason) ? " entered " : " was refused by ") + level.getName());
			}
			case "entities" -> printEntities();
			case "reload" -> {
				server.method_3738().forEach(class_3218::reloadEntities);
				printEntities();
			}
			case "load" -> {
				class_2487 tag = new class_2487();
				tag.method_10582("id", class_2960.method_12829(words[1]).toString());
				for (int i = 2; i < words.length; i++) {
					String[] pair = words[i].split("=", 2);
					if (pair[1].equals("true") || pair[1].equals("false")) {
						tag.putBoolean(pair[0], Boolean.parseBoolean(pair[1]));
					} else {
						tag.method_10582(pair[0], pair[1]);
					}
				}
				class_1297 entity = class_1297.load(tag, server.getOverworld());
				System.out.println(words[1] + (server.getOverworld().addEntity(entity) ? " was loaded into " : " was discarded on loading into ") + "overworld");
			}
			case "beehive" -> {
				class_2487 occupant = new class_2487();
				occupant.method_10582("id", class_2960.method_12829(words[1]).toString());
				class_4482 hive = new class_4482(server.getOverworld(), new class_2338(0, 64, 0));
				hive.addOccupant(new class_4482.class_9309(new class_9279(occupant)));
				List<class_1297> released = hive.releaseAllOccupants(class_4482.class_4484.BEE_RELEASED);
				System.out.println("beehive released " + released.size() + " entity(s); " + hive.getOccupants().size() + " still inside");
			}
			case "dragon" -> {
				server.getEnd().getDragonFight().setDragonKilled(words.length > 1 && words[1].equals("killed"));
				server.getEnd().getDragonFight().method_12538();
				class_3213 bossBar = server.getEnd().getDragonFight().getBossBar();
				System.out.println("dragon boss bar: visible=" + bossBar.isVisible() + ", players=" + bossBar.getPlayers().size());
			}
			case "modmenu" -> {
				ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
				client.method_1507(api.getModConfigScreenFactory().create(modListScreen()));
			}
			case "catalogue" -> openCatalogueConfig(client);
			case "click" -> System.out.println("handled: " + screen.method_25402(mouse(words, 1), mouse(words, 2), 0));
			case "drag" -> {
				int fromX = mouseX;
				int fromY = mouseY;
				System.out.println("handled: " + screen.method_25403(mouse(words, 1), mouse(words, 2), 0, mouseX - fromX, mouseY - fromY));
			}
			case "release" -> System.out.println("handled: " + screen.method_25406(mouse(words, 1), mouse(words, 2), 0));
			case "scroll" -> System.out.println("handled: " + screen.method_25401(mouse(words, 1), mouse(words, 2), 0, Double.parseDouble(words[3])));
			case "type" -> screen.typeText(rest);
			case "backspace" -> screen.typeText("\b".repeat(words.length > 1 ? Integer.parseInt(words[1]) : 1));
			case "escape" -> screen.method_25419();
			case "screen" -> System.out.print(describeScreen());
			case "png" -> {
				try {
					ImageIO.write(render(screen, 2).getImage(), "png", new File(words[1]));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				System.out.println("wrote " + words[1]);
			}
			case "leave" -> {
				server.getPlayers().remove(player);
				client.setConnection(null);
			}
			case "join" -> {
				server.getPlayers().add(player);
				client.setConnection(player);
			}
			default -> {
				if (!line.startsWith("/") || client.method_1562() == null) {
					throw new IllegalArgumentException("Unknown line, or a command while not in a world: " + line);
				}
				server.runCommand(server.playerSource(player), line.substring(1));
			}
		}
	}

	/** Summons the type into the level for the reason: a mob is finalized first, then added as a fresh entity. */
	public static boolean summon(class_3218 level, String id, class_3730 reason) {
		class_1299<?> type = class_7923.field_41177.method_17966(class_2960.method_12829(id))
			.orElseThrow(() -> new IllegalArgumentException("Unknown entity type: " + id));
		class_1297 entity = type.create(level);
		if (entity == null) {
			throw new IllegalArgumentException("Can't summon " + id);
		}
		if (entity instanceof class_1308 mob) {
			mob.method_5943(level, new class_1266(), reason, null);
		}
		return level.method_8649(entity);
	}

	private static void printEntities() {
		for (class_3218 level : server.method_3738()) {
			System.out.println(level.getName() + ": " + level.getEntities().size() + " entity(s)");
			for (class_1297 entity : level.getEntities()) {
				System.out.println("  " + entity.save());
			}
		}
	}

	private static class_437 modListScreen() {
		return new class_437(class_2561.method_43470("Mods"));
	}

	/** Opens the config screen as Catalogue does: the static createConfigScreen that fabric.mod.json's custom value names. */
	private static void openCatalogueConfig(class_310 client) {
		for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
			JsonElement catalogue = mod.getMetadata().getCustomValue("catalogue");
			if (catalogue != null) {
				try {
					Class<?> factory = Class.forName(catalogue.getAsJsonObject().get("configFactory").getAsString());
					client.method_1507((class_437) factory.getMethod("createConfigScreen", class_437.class, ModContainer.class)
						.invoke(null, modListScreen(), mod));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private static int mouse(String[] words, int index) {
		int value = Integer.parseInt(words[index]);
		if (index == 1) {
			mouseX = value;
		} else {
			mouseY = value;
		}
		return value;
	}

	public static class_332 render(class_437 screen, int scale) {
		class_332 graphics = new class_332(screen.field_22789, screen.field_22790, scale);
		screen.method_25394(graphics, mouseX, mouseY, 0);
		return graphics;
	}

	/** The current screen as text: its title, the text that it drew, and each widget. */
	public static String describeScreen() {
		class_437 screen = class_310.method_1551().field_1755;
		if (screen == null) {
			return "screen: none\n";
		}
		StringBuilder text = new StringBuilder("screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"\n");
		text.append("  drew: ").append(String.join(" | ", render(screen, 1).getDrawnText())).append('\n');
		for (class_339 widget : screen.getWidgets()) {
			text.append("  ").append(widget instanceof class_342 ? "EditBox" : "Button").append(" \"").append(widget.getMessage().getString()).append('"');
			if (widget instanceof class_342 box) {
				text.append(" value=\"").append(box.method_1882()).append('"');
			}
			text.append(" at ").append(widget.x).append(',').append(widget.y).append(" visible=").append(widget.field_22764)
				.append(" active=").append(widget.field_22763).append('\n');
		}
		return text.toString();
	}
}
