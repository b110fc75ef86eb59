// Stand-in for Minecraft's GuiGraphics (class_332): draws with Java2D into an image and keeps the text
// that it drew where it can be seen.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
	private final BufferedImage image;
	private final Graphics2D graphics;
	private final List<String> drawnText = new ArrayList<>();
	private Rectangle scissor;

	/** A canvas of the GUI size; the image has scale pixels for each GUI pixel. */
	public class_332(int width, int height, int scale) {
		image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
		graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics.scale(scale, scale);
	}

	/** fill. */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		graphics.setColor(new Color(color, true));
		graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/** drawCenteredString. */
	public void method_25300(class_327 font, String text, int centerX, int y, int color) {
		graphics.setFont(font.awtFont);
		method_51433(font, text, centerX - graphics.getFontMetrics().stringWidth(text) / 2, y, color, true);
	}

	/** drawString: gives the x where the text ends. */
	public int method_51433(class_327 font, String text, int x, int y, int color, boolean dropShadow) {
		graphics.setFont(font.awtFont);
		if (scissor == null || scissor.contains(x, y + 4)) {
			drawnText.add(text);
		}
		if (dropShadow) {
			graphics.setColor(new Color(0xFF3F3F3F, true));
			graphics.drawString(text, x + 1, y + 8);
		}
		graphics.setColor(new Color(color, true));
		graphics.drawString(text, x, y + 7);
		return x + graphics.getFontMetrics().stringWidth(text);
	}

	/** enableScissor: later drawing shows only inside the box. */
	public void method_44379(int x1, int y1, int x2, int y2) {
		scissor = new Rectangle(x1, y1, x2 - x1, y2 - y1);
		graphics.setClip(scissor);
	}

	/** disableScissor. */
	public void method_44380() {
		scissor = null;
		graphics.setClip(null);
	}

	public List<String> getDrawnText() {
		return drawnText;
	}

	public BufferedImage getImage() {
		return image;
	}
}
