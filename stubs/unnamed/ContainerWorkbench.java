// Stand-in for the game's crafting table screen: a 3x3 crafting grid.
package unnamed;

public class ContainerWorkbench extends GuiContainer
{
	public ContainerWorkbench(InventoryPlayer inventory)
	{
		super(inventory, 3, 30, 17);
	}
}
