// Stand-in for the game's GUI scale: the largest whole scale that leaves at least 320x240.
package unnamed;

public class ScaledResolution
{
	private int scale = 1, width, height;

	public ScaledResolution(int displayWidth, int displayHeight)
	{
		while(displayWidth / (scale + 1) >= 320 && displayHeight / (scale + 1) >= 240)
			scale++;
		width = displayWidth / scale;
		height = displayHeight / scale;
	}

	public int getScaledWidth()
	{
		return width;
	}

	public int getScaledHeight()
	{
		return height;
	}
}
