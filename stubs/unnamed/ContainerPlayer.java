// Stand-in for the game's inventory screen: a 2x2 crafting grid.
package unnamed;

public class ContainerPlayer extends GuiContainer
{
	public ContainerPlayer(InventoryPlayer inventory)
	{
		super(inventory, 2, 88, 26);
	}
}
