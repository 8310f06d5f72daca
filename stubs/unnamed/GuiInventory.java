// Stand-in for the game's inventory screen: a 2x2 crafting grid.
package unnamed;

public class GuiInventory extends GuiContainer
{
	public GuiInventory(InventoryPlayer inventory)
	{
		super(inventory, 2, 88, 26);
	}
}
