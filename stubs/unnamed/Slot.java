// Stand-in for the game's slot: one cell of an inventory or crafting grid, shown at a position.
package unnamed;

public class Slot
{
	public int slotNumber, xDisplayPosition, yDisplayPosition;
	private ItemStack[] inventory;
	private int index;

	public Slot(ItemStack[] inventory, int index, int x, int y)
	{
		this.inventory = inventory;
		this.index = index;
		xDisplayPosition = x;
		yDisplayPosition = y;
	}

	public ItemStack getStack()
	{
		return inventory[index];
	}

	public void putStack(ItemStack stack)
	{
		inventory[index] = stack;
	}
}
