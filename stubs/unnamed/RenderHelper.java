// Stand-in for the game's item lighting switch: it changes nothing.
package unnamed;

public class RenderHelper
{
	public static void enableStandardItemLighting()
	{
	}

	public static void disableStandardItemLighting()
	{
	}
}
