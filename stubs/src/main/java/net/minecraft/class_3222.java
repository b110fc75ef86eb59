// Stand-in for Minecraft's ServerPlayer (class_3222): a player with an operator level, whose messages are
// printed and kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1297 {
	private final String name;
	private final int permissionLevel;
	public final List<String> messages = new ArrayList<>();

	public class_3222(class_3218 level, String name, int permissionLevel) {
		super(class_1299.PLAYER, level);
		this.name = name;
		this.permissionLevel = permissionLevel;
	}

	public int getPermissionLevel() {
		return permissionLevel;
	}

	@Override
	public boolean method_5687(int level) {
		return permissionLevel >= level;
	}

	@Override
	public void method_43496(class_2561 message) {
		messages.add(message.getString());
		System.out.println("[" + name + " sees] " + message.getString());
	}
}
