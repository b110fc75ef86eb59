// Stand-in for Minecraft's Font (class_327): the face that GuiGraphics draws text with.
package net.minecraft;

import java.awt.Font;

public final class class_327 {
	final Font awtFont = new Font(Font.MONOSPACED, Font.PLAIN, 8);
}
