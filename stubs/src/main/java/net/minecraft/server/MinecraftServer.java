// Stand-in for Minecraft's MinecraftServer: an overworld and an End, the players, and the commands that
// run as a player or as the console.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
	private final class_3218 overworld = new class_3218(this, "overworld", false);
	private final class_3218 end = new class_3218(this, "the_end", true);
	private final List<class_3222> players = new ArrayList<>();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private final boolean dedicated;

	public MinecraftServer(boolean dedicated) {
		this.dedicated = dedicated;
	}

	/** Starts the server: SERVER_STARTING fires, then the commands are registered. */
	public void start() {
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
	}

	/** getAllLevels. */
	public Iterable<class_3218> method_3738() {
		return List.of(overworld, end);
	}

	/** isDedicatedServer. */
	public boolean method_3816() {
		return dedicated;
	}

	/** Runs the task on the server thread, which in the stand-in is the caller's. */
	public void execute(Runnable task) {
		task.run();
	}

	public class_3218 getOverworld() {
		return overworld;
	}

	public class_3218 getEnd() {
		return end;
	}

	public List<class_3222> getPlayers() {
		return players;
	}

	public class_3222 addPlayer(String name, int permissionLevel) {
		class_3222 player = new class_3222(overworld, name, permissionLevel);
		players.add(player);
		return player;
	}

	public class_2168 playerSource(class_3222 player) {
		return new class_2168(this, player, player.getPermissionLevel(), text -> player.method_43496(class_2561.method_43470(text)));
	}

	public class_2168 consoleSource(Consumer<String> output) {
		return new class_2168(this, null, 4, output);
	}

	/** Runs a command (without its slash); a syntax error goes to the source as a failure and gives 0. */
	public int runCommand(class_2168 source, String command) {
		try {
			return dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			source.method_9213(class_2561.method_43470(e.getMessage()));
			return 0;
		}
	}

	public List<String> complete(class_2168 source, String partialCommand) {
		return dispatcher.getCompletionSuggestions(partialCommand, source).getList();
	}
}
