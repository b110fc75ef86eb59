// Stand-in for Minecraft's CommandSourceStack (class_2168): who runs a command, with what permission
// level, and where its feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	private final class_1297 entity;
	private final int permissionLevel;
	private final Consumer<String> output;

	public class_2168(MinecraftServer server, class_1297 entity, int permissionLevel, Consumer<String> output) {
		this.server = server;
		this.entity = entity;
		this.permissionLevel = permissionLevel;
		this.output = output;
	}

	/** hasPermission. */
	public boolean method_9259(int level) {
		return permissionLevel >= level;
	}

	/** getEntity: null for the console. */
	public class_1297 method_9228() {
		return entity;
	}

	/** sendFailure. */
	public void method_9213(class_2561 message) {
		output.accept("[failure] " + message.getString());
	}

	/** sendSuccess; broadcastToOps also logs it for the server's operators. */
	public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
		String text = message.get().getString();
		output.accept(text);
		if (broadcastToOps) {
			System.out.println("[Server: " + text + "]");
		}
	}

	/** getServer. */
	public MinecraftServer method_9211() {
		return server;
	}
}
