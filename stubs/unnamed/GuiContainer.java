// Stand-in for the game's container screen: a result slot and a square crafting grid, then the
// player's 36 inventory slots, in a centred 176x166 box.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GuiContainer extends GuiScreen
{
	public static BaseMod mod;
	public List<Slot> inventorySlots = new ArrayList<Slot>();

	public GuiContainer(InventoryPlayer inventory, int gridSize, int gridX, int gridY)
	{
		addSlot(new Slot(new ItemStack[1], 0, gridX + gridSize * 18 + 36, gridY + gridSize * 9 - 9));
		ItemStack[] grid = new ItemStack[gridSize * gridSize];
		for(int i = 0; i < grid.length; i++)
			addSlot(new Slot(grid, i, gridX + i % gridSize * 18, gridY + i / gridSize * 18));
		for(int i = 0; i < inventory.mainInventory.length; i++)
			addSlot(new Slot(inventory.mainInventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
	}

	private void addSlot(Slot slot)
	{
		slot.slotNumber = inventorySlots.size();
		inventorySlots.add(slot);
	}

	@Override
	public boolean doesGuiPauseGame()
	{
		return false;
	}
}
