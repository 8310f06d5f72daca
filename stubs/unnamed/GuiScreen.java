// Stand-in for the game's screen: its size, game and font; the drawing members draw nothing.
package unnamed;

import net.minecraft.client.Minecraft;

public class GuiScreen
{
	public Minecraft mc;
	public int width, height;
	public FontRenderer fontRenderer;

	public void drawRect(int left, int top, int right, int bottom, int color)
	{
	}

	public void drawString(FontRenderer font, String text, int x, int y, int color)
	{
	}

	public void drawTexturedModalRect(int x, int y, int u, int v, int width, int height)
	{
	}

	public void drawDefaultBackground()
	{
	}

	public void updateScreen()
	{
	}

	public void drawScreen(int mouseX, int mouseY, float partialTicks)
	{
	}

	public boolean doesGuiPauseGame()
	{
		return true;
	}
}
