// Stand-in for the game's crafting table screen: a 3x3 crafting grid.
package unnamed;

public class GuiCrafting extends GuiContainer
{
	public GuiCrafting(InventoryPlayer inventory)
	{
		super(inventory, 3, 30, 17);
	}
}
