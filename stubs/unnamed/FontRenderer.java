// Stand-in for the game's font: every character is 6 wide; drawing draws nothing.
package unnamed;

public class FontRenderer
{
	public void drawString(String text, int x, int y, int color)
	{
	}

	public int getStringWidth(String text)
	{
		return text.length() * 6;
	}
}
