// Stand-in for the game's item renderer: it draws nothing.
package unnamed;

public class RenderItem
{
	public void renderItemIntoGUI(FontRenderer font, RenderEngine engine, ItemStack stack, int x, int y)
	{
	}

	public void renderItemOverlayIntoGUI(FontRenderer font, RenderEngine engine, ItemStack stack, int x, int y)
	{
	}
}
